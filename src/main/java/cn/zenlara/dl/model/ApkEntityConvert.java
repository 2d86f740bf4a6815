/*
 * Lets ObjectBox keep an ApkEntity property as a JSON string through one shared Gson. A null value
 * on either side maps to null.
 */
package cn.zenlara.dl.model;

import com.google.gson.Gson;

import io.objectbox.converter.PropertyConverter;

public class ApkEntityConvert implements PropertyConverter<ApkEntity, String> {

    private static final Gson gson = new Gson();

    @Override
    public ApkEntity convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : gson.fromJson(databaseValue, ApkEntity.class);
    }

    @Override
    public String convertToDatabaseValue(ApkEntity entityProperty) {
        return entityProperty == null ? null : gson.toJson(entityProperty);
    }
}
