/*
 * Empty public class with no fields or methods.
 */
package com.zalmebex.job.app;

public class XHttpClient {
}
