// Stand-in for Cloud Firestore (not served here): one document as read from the in-memory store.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    /** The field as a Long, or null when the document has no such field. */
    public Long getLong(String field) {
        Number value = (Number) data.get(field);
        return value == null ? null : Long.valueOf(value.longValue());
    }

    @Override
    public String toString() {
        return "QueryDocumentSnapshot{id=" + id + ", data=" + data + "}";
    }
}
