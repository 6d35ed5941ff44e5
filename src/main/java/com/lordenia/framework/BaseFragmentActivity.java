/*
 * Declares no members of its own; it behaves exactly as BaseActivity.
 */
package com.lordenia.framework;

public class BaseFragmentActivity extends BaseActivity {
}
