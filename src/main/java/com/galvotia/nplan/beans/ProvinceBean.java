/*
 * Holds a two-level tree of provinces, each with its own cities, as plain fields. Every node
 * carries a numeric id and a name; there is no lookup, so callers walk the lists themselves.
 */
package com.galvotia.nplan.beans;

import java.util.List;

/**
 * Provinces and their cities, read from the provinces.json asset. The ids are sent on
 * registration.
 */
public class ProvinceBean {

    /**
     * Stays null until setResult is called.
     */
    private List<Province> result;

    public List<Province> getResult() {
        return result;
    }

    public void setResult(List<Province> result) {
        this.result = result;
    }

    public static class Province {

        private int id;
        private String name;
        /**
         * This province's own list of cities; null when not set.
         */
        private List<City> city;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<City> getCity() {
            return city;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCity(List<City> city) {
            this.city = city;
        }

        public static class City {

            /**
             * Kept per city; nothing here checks that city ids differ across provinces.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
