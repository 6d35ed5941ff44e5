package com.lordenia.model;

/**
 * 联系我们
 */
public class ContactUs {
}
