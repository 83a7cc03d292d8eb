// Stand-in for Cloud Firestore (not served here): one collection of the in-memory document store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CollectionReference {
    private final Map<String, Map<String, Object>> documents;

    CollectionReference(Map<String, Map<String, Object>> documents) {
        this.documents = documents;
    }

    /** The documents as they are now, in a completed task. */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> snapshots = new ArrayList<>();
        synchronized (documents) {
            for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
                snapshots.add(new QueryDocumentSnapshot(entry.getKey(), new LinkedHashMap<>(entry.getValue())));
            }
        }
        return Tasks.forResult(new QuerySnapshot(snapshots));
    }

    public DocumentReference document(String id) {
        return new DocumentReference(documents, id);
    }
}
