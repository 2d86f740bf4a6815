/*
 * Builds the ObjectBox model for the single Progress entity by hand and returns a store builder
 * that knows it. builder passes getModel's schema bytes to BoxStoreBuilder and registers
 * Progress_, whose property info must agree with the names, types and ids declared here.
 */
package cn.zenlara.dl.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * The store model for Progress, as ObjectBox's processor writes it: entity and property ids
 * follow Progress_ (entity 1; properties 1, 3, 5, 7 to 13).
 */
public class MyObjectBox {

    /**
     * The caller still sets the directory and calls build, as DlDbManager does.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(Progress_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // These last ids tell the store the highest ids in use. There are no indexes or relations,
        // hence the zeros.
        modelBuilder.lastEntityId(1, 3914275125093815297L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        EntityBuilder entityBuilder = modelBuilder.entity("Progress");
        entityBuilder.id(1, 3914275125093815297L).lastPropertyId(13, 6473620950012354113L);
        // ObjectBox makes each record it reads with Progress's no-argument constructor and then
        // fills its fields.
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        // ids are game ids, set by the app
        entityBuilder.property("id", PropertyType.Long).id(1, 7103645913584727841L)
                .flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        // The String properties may be null, unlike the NOT_NULL ones below, which map to Java
        // primitives.
        entityBuilder.property("url", PropertyType.String).id(3, 2231857069372630721L);
        entityBuilder.property("filePath", PropertyType.String).id(5, 8392741905632318057L);
        entityBuilder.property("fraction", PropertyType.Float).id(7, 5719634287156423317L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("totalSize", PropertyType.Long).id(8, 1625096328840251639L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("currentSize", PropertyType.Long).id(9, 4867531920641133977L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("status", PropertyType.Int).id(10, 9015643782031952641L)
                .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("date", PropertyType.Long).id(11, 2954068417715391345L)
                .flags(PropertyFlags.NOT_NULL);
        // apk and exception are Java objects in Progress but are kept as strings, which the
        // converters produce.
        entityBuilder.property("apk", PropertyType.String).id(12, 5360871227349011937L);
        entityBuilder.property("exception", PropertyType.String).id(13, 6473620950012354113L);
        entityBuilder.entityDone();

        return modelBuilder.build();
    }
}
