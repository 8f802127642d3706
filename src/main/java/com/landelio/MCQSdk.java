/*
 * Process-wide entry point that hands out the mock test database.
 */
package com.landelio;

import android.content.Context;

import com.landelio.util.database.MockTestDatabase;

public class MCQSdk {

    private static MCQSdk instance;

    public static MCQSdk getInstance() {
        if (instance == null) {
            instance = new MCQSdk();
        }
        return instance;
    }

    /**
     * Asks MockTestDatabase each time instead of caching it here.
     */
    public MockTestDatabase getDatabase(Context context) {
        return MockTestDatabase.getInstance(context);
    }
}
