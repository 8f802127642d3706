/*
 * A Serializable bean for one MCQ category, with plain getters and setters and no logic, so the
 * whole object can be put in an Intent. Only id, catId, title, host and type have getters here;
 * the other fields are write-only through their setters. Every field must stay serializable for
 * the object to survive being put in a Bundle.
 */
package letest.ncertbooks.model;

import java.io.Serializable;

/**
 * An MCQ category as the home tiles and the category tree build it (put in Intents as "data").
 */
public class Category implements Serializable {

    /**
     * id and catId are separate values; setting one does not change the other.
     */
    private int id;
    private int catId;
    private String title;
    /**
     * The image can be given either as a resource id or as a URL string; the two fields are
     * independent.
     */
    private int imageResId;
    private String imageUrl;
    private int sortOrder;
    private boolean active;
    private boolean enabled;
    private boolean subCat;
    private boolean seeAnswer;
    private boolean mcq;
    /**
     * Free text read back by getHost; nothing in this class checks its format.
     */
    private String host;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSubCat(boolean subCat) {
        this.subCat = subCat;
    }

    public void setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
    }

    public void setMcq(boolean mcq) {
        this.mcq = mcq;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
