/*
 * Result-board data whose only changeable field is modelId, which the ads list adapter reads
 * through getModelId to tell rows apart.
 */
package letest.ncertbooks.result.model;

import com.adssdk.adapter.NativeAdsListAdapter;

/**
 * A result board; modelId 1 marks an ad slot placed in the list.
 */
public class BoardItem implements NativeAdsListAdapter.AdModel {

    private int id;
    private String title;
    private String image;
    private String description;
    /**
     * Not set by the constructor, so every board starts at 0 until setModelId changes it.
     */
    private int modelId;

    public BoardItem(int id, String title, String image, String description) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
