/*
 * Callback contract for a load step: success takes no data, failure passes a reason.
 */
package com.lordenia.sarder;

public interface InitListener {

    void onLoadSuccess();

    void onLoadFail(String reason);
}
