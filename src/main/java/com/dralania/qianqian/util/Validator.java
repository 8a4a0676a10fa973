/*
 * Checks form input and returns a localized error message from string resources, or null when the
 * value passes. Each pattern is compiled on every call and must match the whole input, not just
 * part of it.
 */
package com.dralania.qianqian.util;

import android.app.Activity;

import com.dralania.qianqian.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {

    private static String resolveMessage(Activity context, int resId) {
        return context.getString(resId);
    }

    public static String validatePhone(Activity context, String phone) {
        // Accepts eleven digits whose first two are 13, 14, 15, 17 or 18. For example, 13 followed
        // by nine digits passes, while a number starting 16, or one with only ten digits, fails.
        // phone must be non-null.
        String regex = "^(13[0-9]|14[0-9]|15[0-9]|17[0-9]|18[0-9])\\d{8}$";
        if (!matchesPattern(phone, regex)) {
            return resolveMessage(context, R.string.invalid_phone);
        } else {
            return null;
        }
    }

    private static boolean matchesPattern(String targetStr, String patternStr) {
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(targetStr);
        return matcher.matches();
    }

    /**
     * Empty input gets the required message before the format check, so the two cases show
     * different texts. The pattern is the same as validatePhone's.
     */
    public static String validatePhoneRequired(Activity context, String phone) {
        String errorMsg = null;
        if (StringUtils.isEmpty(phone)) {
            errorMsg = resolveMessage(context, R.string.phone_required);
        } else if (!matchesPattern(phone, "^(13[0-9]|14[0-9]|15[0-9]|17[0-9]|18[0-9])\\d{8}$")) {
            errorMsg = resolveMessage(context, R.string.phone_format_error);
        }
        return errorMsg;
    }

    public static String validatePinCode(Activity context, String phone) {
        // Accepts exactly four ASCII digits and nothing else.
        String regex = "^\\d{4}$";
        if (!matchesPattern(phone, regex)) {
            return resolveMessage(context, R.string.invalid_pincode);
        } else {
            return null;
        }
    }

    /**
     * Checks run in order: empty, then longer than 10 characters, then allowed characters
     * (letters, digits, common CJK ideographs and a few punctuation marks). Only the first failure
     * is reported. validateUsername applies the same rules with its own messages.
     */
    public static String validateNickname(Activity context, String nickname) {
        String errorMsg = null;
        if (StringUtils.isEmpty(nickname)) {
            errorMsg = resolveMessage(context, R.string.nickname_required);
        } else if (nickname.length() > 10) {
            errorMsg = resolveMessage(context, R.string.nickname_too_long);
        } else if (!matchesPattern(nickname, "^[A-Za-z0-9\\u4e00-\\u9fa5-.,~_!?#@/(/)]{1,}$")) {
            errorMsg = resolveMessage(context, R.string.invalid_nickname);
        }
        return errorMsg;
    }

    public static String validateUsername(Activity context, String username) {
        String errorMsg = null;
        if (StringUtils.isEmpty(username)) {
            errorMsg = resolveMessage(context, R.string.username_required);
        } else if (username.length() > 10) {
            errorMsg = resolveMessage(context, R.string.username_too_long);
        } else if (!matchesPattern(username, "^[A-Za-z0-9\\u4e00-\\u9fa5-.,~_!?#@/(/)]{1,}$")) {
            errorMsg = resolveMessage(context, R.string.invalid_username);
        }
        return errorMsg;
    }

    public static String validateEmail(Activity context, String email) {
        String emailErrorMsg = null;
        // The local part is runs of letters or digits joined by a single -, _ or dot. The domain
        // needs at least one label ending in - or dot, then a final part of 2 to 5 letters or
        // digits. So a host without a dot fails, and a name at a two-label domain passes.
        if (!matchesPattern(email, "^[A-Za-z0-9]+([-_.][A-Za-z0-9]+)*@([A-Za-z0-9]+[-.])+[A-Za-z0-9]{2,5}$")) {
            emailErrorMsg = resolveMessage(context, R.string.invalid_email);
        }
        return emailErrorMsg;
    }

    public static String validateNotEmpty(Activity context, String text) {
        if (StringUtils.isEmpty(text)) {
            return resolveMessage(context, R.string.text_can_not_be_empty);
        } else {
            return null;
        }
    }
}
