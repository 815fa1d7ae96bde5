package com.dortatra.artschool.mobile.base;

/**
 * Reply of the visitor calls; the same envelope as the school server's other replies.
 */
public class AppVisitorResult<T> extends AppSchoolResult<T> {
}
