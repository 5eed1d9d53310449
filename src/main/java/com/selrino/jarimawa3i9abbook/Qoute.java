/*
 * Plain value holder for a quote text with an id and an author; the constructor sets all three
 * fields, and each has a getter and a setter.
 */
package com.selrino.jarimawa3i9abbook;

class Qoute {
    private int id;
    private String qoutes;
    private String author;

    public Qoute(int id, String qoutes, String author) {
        this.id = id;
        this.qoutes = qoutes;
        this.author = author;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQoutes() {
        return qoutes;
    }

    public void setQoutes(String qoutes) {
        this.qoutes = qoutes;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
