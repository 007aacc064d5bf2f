/*
 * Holds one category's numeric id, display name and image location as a mutable bean with no
 * validation. Each setter stores its argument as given, including null, and each getter returns it
 * unchanged.
 */
package com.dorvoza.ricerecipes_free_offline.models;

public class ItemCategory {

    private int CategoryId;
    private String CategoryName;
    private String CategoryImageUrl;
    
    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getCategoryImageurl() {
        return CategoryImageUrl;
    }

    public void setCategoryImageurl(String categoryImageurl) {
        CategoryImageUrl = categoryImageurl;
    }

}
