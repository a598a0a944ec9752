// Stand-in for Cloud Firestore: a document's fields, read from its file.
package com.google.firebase.firestore;

import java.util.Properties;

public class DocumentSnapshot {
    private final Properties fields;

    DocumentSnapshot(Properties fields) {
        this.fields = fields;
    }

    public Object get(String field) {
        return fields.get(field);
    }
}
