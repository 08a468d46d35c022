/*
 * Mirrors a visit response: the visit's hash, a nested visitor with its own hash, and a nested
 * country with its id. Each nested class maps one nested JSON object, and anything absent stays
 * null.
 */
package com.veltaren.android.dao.model;

public class Visit {
    private String hash;
    private Visitor visitor;
    private Country country;

    public String getHash() {
        return hash;
    }

    public Visitor getVisitor() {
        return visitor;
    }

    public Country getCountry() {
        return country;
    }

    public static class Visitor {
        private String hash;

        public String getHash() {
            return hash;
        }
    }

    public static class Country {
        private String id;

        public String getId() {
            return id;
        }
    }
}
