/*
 * Holds one row's values behind plain getters and setters. It implements Serializable because
 * ArtikelAdapter puts both a single model and the whole list into a Bundle for DetailFragment.
 */
package com.dorvoza.ricerecipes_free_offline.models;

import java.io.Serializable;

/**
 * One row of the artikel table, or a list placeholder: viewType 1 is a row, 2 the header row and
 * 3 an ad slot.
 */
public class ArtikelModel implements Serializable {

    private int id;
    private String judul;
    private String gambar;
    private String konten;
    /**
     * StartTest reads this as the id of the parent row, stored as a string, with "0" for a
     * top-level row; for example, Kimchi Fried Rice points at Fried Rice.
     */
    private String kategori;
    private String favorit;
    /**
     * Stays 0 when never set, and ArtikelAdapter then inflates the same item_artikel row it uses
     * for type 1.
     */
    private int viewType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJudul() {
        return judul;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public String getGambar() {
        return gambar;
    }

    public void setGambar(String gambar) {
        this.gambar = gambar;
    }

    public String getKonten() {
        return konten;
    }

    public void setKonten(String konten) {
        this.konten = konten;
    }

    public String getKategori() {
        return kategori;
    }

    public void setKategori(String kategori) {
        this.kategori = kategori;
    }

    public String getFavorit() {
        return favorit;
    }

    public void setFavorit(String favorit) {
        this.favorit = favorit;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
