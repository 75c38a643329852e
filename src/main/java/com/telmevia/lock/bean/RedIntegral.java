/*
 * Holds a total under allIntegral with a breakdown list of IntegralAnalysisEntity items, each with
 * a label, a float amount and an int type. The total is a String and the amounts are floats, so
 * nothing here sums the list or checks it against the total.
 */
package com.telmevia.lock.bean;

import java.io.Serializable;
import java.util.List;

public class RedIntegral implements Serializable {

    /**
     * Null until set; parse it before any arithmetic.
     */
    private String allIntegral;

    private List<IntegralAnalysisEntity> integralAnalysis;

    public String getAllIntegral() {
        return allIntegral;
    }

    public void setAllIntegral(String allIntegral) {
        this.allIntegral = allIntegral;
    }

    public void setIntegralAnalysis(List<IntegralAnalysisEntity> integralAnalysis) {
        this.integralAnalysis = integralAnalysis;
    }

    public List<IntegralAnalysisEntity> getIntegralAnalysis() {
        return integralAnalysis;
    }

    public static class IntegralAnalysisEntity implements Serializable {
        private String integralType;
        /**
         * Float, so fractional amounts carry float rounding; for example 0.1f is stored as roughly
         * 0.100000001.
         */
        private float integral;
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setIntegralType(String integralType) {
            this.integralType = integralType;
        }

        public void setIntegral(float integral) {
            this.integral = integral;
        }

        public String getIntegralType() {
            return integralType;
        }

        public float getIntegral() {
            return integral;
        }

        @Override
        public String toString() {
            // Omits type, so entries that differ only in type print alike.
            return "IntegralAnalysisEntity{" +
                    "integralType='" + integralType + '\'' +
                    ", integral=" + integral +
                    '}';
        }
    }
}
