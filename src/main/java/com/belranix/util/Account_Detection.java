package com.belranix.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Account_Detection {

    /**
     * Returns true when userName matches the phone pattern or starts with "2017". password is never used.
     */
    public static boolean  Judge(String userName, String password){
        // A userName shorter than 4 characters is compared whole, so it never equals "2017".
        String prefix = userName.length() < 4 ? userName : userName.substring(0,4);
        // Inside the brackets '|' is a literal character, so "1|..." is also accepted. matches()
        // requires the whole string, 11 characters in all.
        Pattern pattern = Pattern.compile("1[3|4|5|7|8]\\d{9}$");
        Matcher matcher = pattern.matcher(userName);
        boolean phone = matcher.matches();
        boolean DevOrNot;
        if (phone){
            DevOrNot = true;
        } else if (prefix.equals("2017")) {
            DevOrNot = true;
        } else{
            DevOrNot = false;
        }
        return DevOrNot;
    }
}
