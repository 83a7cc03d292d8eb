// Stand-in for Cloud Firestore (not served here): one document of the in-memory document store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    private final Map<String, Map<String, Object>> documents;
    private final String id;

    DocumentReference(Map<String, Map<String, Object>> documents, String id) {
        this.documents = documents;
        this.id = id;
    }

    /** Stores a copy of the fields under this document's id, replacing what was there. */
    public Task<Void> set(Map<String, Object> data) {
        synchronized (documents) {
            documents.put(id, new LinkedHashMap<>(data));
        }
        return Tasks.forResult(null);
    }
}
