/*
 * Mutable holder for five string properties, with one getter and one setter per field and no
 * defaults or validation, so each getter returns null until its setter has been called.
 */
package evreren.taglib.grid;

/**
 * Package-private, so only classes in this package can create or read these objects.
 */
class ToolBarAction {
    private String type;
    private String onClick;
    private String value;
    private String features;
    private String actionId;

    public String getType() {
        return type;
    }

    public String getOnClick() {
        return onClick;
    }

    public String getValue() {
        return value;
    }

    public String getFeatures() {
        return features;
    }

    public String getActionId() {
        return actionId;
    }

    public void setType(String type) {
            this.type = type;
        }

    public void setOnClick(String onClick) {
        this.onClick = onClick;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

}
