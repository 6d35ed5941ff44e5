/*
 * Callback contract for an execution run, reporting success, failure or progress, each with a
 * message.
 */
package com.lordenia.sarder;

public interface CompressListener {
    void onExecSuccess(String message);

    void onExecFail(String message);

    void onExecProgress(String message);
}
