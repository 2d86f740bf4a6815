package cn.zenlara.dl.model;

import io.objectbox.converter.PropertyConverter;

/**
 * Keeps a Throwable as its text; it comes back as a Throwable carrying that text.
 */
public class ExceptionConvert implements PropertyConverter<Throwable, String> {

    @Override
    public Throwable convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : new Throwable(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(Throwable entityProperty) {
        return entityProperty == null ? null : entityProperty.toString();
    }
}
