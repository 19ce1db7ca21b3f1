package com.example.sgu.utils;

/**
 * The app's languages, by the value stored under "language".
 */
public enum LanguageType {
    CHINESE("ch"),
    ENGLISH("en");

    private final String language;

    LanguageType(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
