/*
 * Keeps one object per class, keyed by class name, made on the first getModel or in bulk by
 * registerModels, and a list of receiving models per message id. Each map is guarded by its own
 * lock. Model callbacks (onCreate, onAfterCreate, onMessage) always run after that lock is
 * released, so other threads asking for models or sending messages are not held up by them.
 */
package com.duowan.makefriends.vl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the application's models, one instance per class, made on first request; a VLModel gets
 * its onCreate and onAfterCreate calls when it is made.
 */
public class VLModelManager {

    private final Map<String, Object> models = new LinkedHashMap<>();
    private final Map<Integer, List<VLModel>> receivers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getModel(Class<T> modelClass) {
        Object model;
        synchronized (models) {
            // A model found here is returned without callbacks; only the call that makes it runs
            // onCreate and onAfterCreate.
            model = models.get(modelClass.getName());
            if (model != null) {
                return (T) model;
            }
            try {
                // newInstance needs an accessible no-argument constructor; otherwise the failure
                // becomes an IllegalStateException.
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

    /**
     * Makes the app's models at start, as the model registry (VLModelFactory) lists them; a model
     * already made on request is kept.
     */
    public void registerModels() {
        VLModelFactory factory = new VLModelFactory();
        factory.initModel();
        List<VLModel> made = new ArrayList<>();
        synchronized (models) {
            for (Map.Entry<String, Object> entry : factory.getModels().entrySet()) {
                // A model already in the map wins, and the factory's instance of that class is
                // dropped without callbacks.
                if (!models.containsKey(entry.getKey())) {
                    models.put(entry.getKey(), entry.getValue());
                    if (entry.getValue() instanceof VLModel) {
                        made.add((VLModel) entry.getValue());
                    }
                }
            }
        }
        for (VLModel model : made) {
            model.onCreate();
            model.onAfterCreate();
        }
    }

    void registerMessageIds(VLModel model, int... messageIds) {
        synchronized (receivers) {
            for (int id : messageIds) {
                List<VLModel> list = receivers.get(id);
                if (list == null) {
                    list = new ArrayList<>();
                    receivers.put(id, list);
                }
                // Registering an id twice leaves one entry, so the model gets that message once.
                if (!list.contains(model)) {
                    list.add(model);
                }
            }
        }
    }

    /** Hands the message to every model that registered its id. */
    public void broadcastMessage(int messageId, Object data) {
        List<VLModel> list;
        synchronized (receivers) {
            List<VLModel> registered = receivers.get(messageId);
            // The receivers are copied under the lock, so onMessage can register ids without
            // changing the list being walked; an id nobody registered yields an empty list and no
            // calls.
            list = registered == null ? new ArrayList<VLModel>() : new ArrayList<>(registered);
        }
        for (VLModel model : list) {
            model.onMessage(messageId, data);
        }
    }
}
