package com.telnono.smartpos.hsjapos.util.display;

/**
 * What a customer-screen packet carries; gson writes it by name ("TEXT").
 */
public enum ContentType {
    TEXT
}
