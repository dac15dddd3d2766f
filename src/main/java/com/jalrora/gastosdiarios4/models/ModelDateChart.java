/*
 * Holds a chart point: a balance amount and its text label, both readable and replaceable through
 * plain getters and setters.
 */
package com.jalrora.gastosdiarios4.models;

public class ModelDateChart {

    private double balance;
    private String text;

    public ModelDateChart(double balance, String text) {
        this.balance = balance;
        this.text = text;
    }

    public double getBalance() {
        return balance;
    }

    public String getText() {
        return text;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setText(String text) {
        this.text = text;
    }
}
