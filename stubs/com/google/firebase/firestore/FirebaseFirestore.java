// Stand-in for Cloud Firestore (not served here): an in-memory document store, one per process,
// filled the way the real API writes (collection(..).document(id).set(map)).
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** Collection name -> (document id -> fields), all in insertion order. */
    private final Map<String, Map<String, Map<String, Object>>> collections = new LinkedHashMap<>();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String name) {
        synchronized (collections) {
            Map<String, Map<String, Object>> documents = collections.get(name);
            if (documents == null) {
                documents = new LinkedHashMap<>();
                collections.put(name, documents);
            }
            return new CollectionReference(documents);
        }
    }
}
