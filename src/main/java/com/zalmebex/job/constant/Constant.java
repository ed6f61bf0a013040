/*
 * Holds a single public string constant for the API address.
 */
package com.zalmebex.job.constant;

public class Constant {
    public static final String MAIN_URL = "http://api.jobapp.example/index.php/Home/AppApi?name=YOUR_API_NAME&pwd=YOUR_API_PASSWORD";

}
