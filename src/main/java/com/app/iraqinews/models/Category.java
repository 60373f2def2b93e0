/*
 * A news category with id, name, icon, description and position. It supports two orderings:
 * compareTo sorts by name, and ASCENDING_COMPARATOR sorts by numeric position.
 */
package com.app.iraqinews.models;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class Category implements Comparable<Category> {

    private String id;
    private String name;
    private String icon;
    /**
     * JSON "descr" fills description.
     */
    @SerializedName("descr")
    private String description;
    /**
     * Position is kept as a String and parsed only when compared.
     */
    private String posi;

    /**
     * Compares posi as integers, so "2" sorts before "10", unlike string order. A null or
     * non-numeric posi makes parseInt throw NumberFormatException.
     */
    public static final Comparator<Category> ASCENDING_COMPARATOR = new Comparator<Category>() {
        @Override
        public int compare(Category s1, Category s2) {
            return Integer.parseInt(s1.posi) - Integer.parseInt(s2.posi);
        }
    };

    public Category(String id, String name, String icon, String description, String posi) {
        this.id = id;
        this.name = name;
        this.posi = posi;
        this.icon = icon;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public String getPosi() {
        return posi;
    }

    /**
     * Natural order is by name through String.compareTo, which compares UTF-16 code units, not
     * locale rules. Sorting without a comparator uses this order.
     */
    @Override
    public int compareTo(Category category) {
        return name.compareTo(category.name);
    }
}
