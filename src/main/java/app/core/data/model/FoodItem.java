/*
 * Immutable record of one recipe. All seven fields are final, set once in the constructor and only
 * returned by the getters. Serializable lets a whole recipe be written out as one object, and
 * every field is a String or int, so it serializes as it stands.
 */
package app.core.data.model;

import java.io.Serializable;

/**
 * One recipe: its texts and its picture (full size and list thumbnail).
 */
public class FoodItem implements Serializable {

    private final String name;
    private final String ingredients;
    private final String description;
    private final String duration;
    private final String copyright;
    /**
     * These are Android drawable resource ids rather than images, which keeps the serialized
     * object small. FoodListAdapter reads only thumbResource.
     */
    private final int imageResource;
    private final int thumbResource;

    public FoodItem(String name, String ingredients, String description, String duration, String copyright,
                    int imageResource, int thumbResource) {
        this.name = name;
        this.ingredients = ingredients;
        this.description = description;
        this.duration = duration;
        this.copyright = copyright;
        this.imageResource = imageResource;
        this.thumbResource = thumbResource;
    }

    public String getName() {
        return name;
    }

    public String getIngredients() {
        return ingredients;
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public String getCopyright() {
        return copyright;
    }

    public int getImageResource() {
        return imageResource;
    }

    public int getThumbResource() {
        return thumbResource;
    }
}
