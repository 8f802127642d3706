/*
 * Plain data holder for one sub-category node: every field has a getter and a setter, nothing is
 * derived or checked, and what is set is what callers read back. The nested Property carries a
 * single priority flag, fixed when it is built.
 */
package letest.ncertbooks.model;

/**
 * A node of the sub-category tree (server "get-subcategories-tree" data), stored by BookDataSource.
 */
public class Category2 {

    private int id;
    /**
     * Parent node id as a plain int; nodes hold no references to each other, so the tree is linked
     * only through these ids.
     */
    private int parentId;
    private String title;
    private String image;
    private int categoryType;
    private int isContent;
    private int ranking;
    /**
     * Stays null until setProperty is called, so readers must check getProperty for null before
     * asking isPriority.
     */
    private Property property;

    /**
     * Immutable: priority can only be given to the constructor.
     */
    public static class Property {
        private boolean priority;

        public Property(boolean priority) {
            this.priority = priority;
        }

        public boolean isPriority() {
            return priority;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public int getIsContent() {
        return isContent;
    }

    public void setIsContent(int isContent) {
        this.isContent = isContent;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public Property getProperty() {
        return property;
    }

    public void setProperty(Property property) {
        this.property = property;
    }
}
