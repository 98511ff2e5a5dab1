/*
 * Callbacks for a task that reports start, progress, success and error.
 */
package com.cybevex.crm.tools;

public interface UpdateProgressListener {
    void update(int progress);
    void success();
    void start();
    void error();
}
