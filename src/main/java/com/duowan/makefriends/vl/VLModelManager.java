package com.duowan.makefriends.vl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the application's models, one instance per class, made on first request; a VLModel gets
 * its onCreate and onAfterCreate calls when it is made.
 */
public class VLModelManager {

    private final Map<String, Object> models = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getModel(Class<T> modelClass) {
        Object model;
        synchronized (models) {
            model = models.get(modelClass.getName());
            if (model != null) {
                return (T) model;
            }
            try {
                model = modelClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make model " + modelClass.getName(), e);
            }
            models.put(modelClass.getName(), model);
        }
        if (model instanceof VLModel) {
            ((VLModel) model).onCreate();
            ((VLModel) model).onAfterCreate();
        }
        return (T) model;
    }
}
