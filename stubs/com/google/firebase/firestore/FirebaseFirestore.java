// Stand-in for Cloud Firestore, which no registry serves: each document is a properties file
// <collection>/<document>.properties under the folder that the system property "firestore.dir" names.
package com.google.firebase.firestore;

import java.io.File;

public class FirebaseFirestore {

    public static FirebaseFirestore getInstance() {
        return new FirebaseFirestore();
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(new File(System.getProperty("firestore.dir"), collectionPath));
    }
}
