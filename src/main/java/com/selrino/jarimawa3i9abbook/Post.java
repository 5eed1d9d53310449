/*
 * Holds one book's display data: title, kateb, bio, pages and tasnif as strings, a drawable
 * resource id, and the name of its PDF asset. The constructors fill these fields and the getters
 * and setters expose them; Adapter reads them to fill a row.
 */
package com.selrino.jarimawa3i9abbook;

class Post {

    private int id;
    /**
     * pages is text, not a number; Adapter appends it to a label as it is.
     */
    private String title,kateb,bio,pages,tasnif;
    /**
     * Drawable resource id; Adapter sets it as the row image's background.
     */
    private int img;
    private String book;

    public Post(int id, String title, String kateb) {
    }

    /**
     * This constructor leaves id at 0, so every item built this way shares that id.
     */
    public Post(String title, String kateb, String bio, String pages, String tasnif, int img, String book)

    {
        this.title = title;
        this.kateb = kateb;
        this.bio = bio;
        this.pages = pages;
        this.tasnif = tasnif;
        this.img = img;
        this.book = book;
    }

    public Post(int id, String title, String kateb, String bio, String pages, String tasnif, int img, String book) {
        this.id = id;
        this.title = title;
        this.kateb = kateb;
        this.bio = bio;
        this.pages = pages;
        this.tasnif = tasnif;
        this.img = img;
        this.book=book;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKateb() {
        return kateb;
    }

    public void setKateb(String kateb) {
        this.kateb = kateb;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getTasnif() {
        return tasnif;
    }

    public void setTasnif(String tasnif) {
        this.tasnif = tasnif;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }
}
