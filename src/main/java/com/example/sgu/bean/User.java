/*
 * Holds a single pin code string, written by setPincode and read by getPinCode.
 */
package com.example.sgu.bean;

public class User {

    private String pinCode;

    public void setPincode(String pincode) {
        this.pinCode = pincode;
    }

    public String getPinCode() {
        return pinCode;
    }

}
