/*
 * String constants naming the JSON keys and type values shared by the parsers and models.
 * BaseElement reads the type key, and ElementStyle reads the style keys. LayoutElement uses the
 * vertical, border, borderLine and percentages entries. ActionParser matches action types against
 * navigate, publishText, link, datePicker and scheduleSlotList. Some constants serve as both key
 * names and type values.
 */
package com.evdedex.lp_structured_content.data.parsers;

public class ElementType {
    public static final String ID = "id";
    /**
     * LayoutElement treats only this exact type value as vertical.
     */
    public static final String VERTICAL = "vertical";
    public static final String HORIZONTAL = "horizontal";
    public static final String ELEMENTS = "elements";
    public static final String LAYOUT = "layout";
    public static final String TEXT = "text";
    public static final String TITLE = "title";
    public static final String STYLE = "style";
    public static final String BOLD = "bold";
    public static final String ITALIC = "italic";
    public static final String COLOR = "color";
    /**
     * Its value is lowercased and matched against ElementStyle.ElementSize.
     */
    public static final String SIZE = "size";
    public static final String NAME = "name";
    public static final String ACTIONS = "actions";
    public static final String CLICK = "click";
    public static final String URI = "uri";
    public static final String URL = "url";
    public static final String LO = "lo";
    public static final String LA = "la";
    /**
     * BaseElement's JSON constructor requires this key and throws JSONException when it is
     * missing.
     */
    public static final String TYPE = "type";
    public static final String BUTTON = "button";
    /**
     * ActionParser also uses this as an action type.
     */
    public static final String LINK = "link";
    public static final String IMAGE = "image";
    public static final String NAVIGATE = "navigate";
    public static final String PUBLISH_TEXT = "publishText";
    public static final String CAPTION = "caption";
    public static final String TOOLTIP = "tooltip";
    public static final String RTL = "rtl";
    public static final String MAP = "map";
    public static final String CAROUSEL = "carousel";
    public static final String ANDROID = "android";
    public static final String WEBVIEW = "webview";
    public static final String METADATA = "metadata";
    public static final String PADDING = "padding";
    public static final String QUICK_REPLY = "quickReplies";
    public static final String ITEMS_PER_ROW = "itemsPerRow";
    public static final String REPLIES = "replies";
    /**
     * This key and the next two are hyphenated keys read by ElementStyle; the radius is read as an
     * int and the others as color strings.
     */
    public static final String BACKGROUND_COLOR = "background-color";
    public static final String BORDER_COLOR = "border-color";
    public static final String BORDER_RADIUS = "border-radius";
    /**
     * LayoutElement stores this key's value as a raw string, empty when absent.
     */
    public static final String VERTICAL_BORDER = "border";
    public static final String VERTICAL_BORDERLESS = "borderLess";
    public static final String VERTICAL_BORDER_SHADOW = "dropShadow";
    /**
     * Boolean key; when it is absent, LayoutElement defaults it to true.
     */
    public static final String HORIZONTAL_BORDER_LINE = "borderLine";
    /**
     * Array of whole-number percentages; a fractional entry makes LayoutElement log and stop
     * filling the list.
     */
    public static final String PERCENTAGES = "percentages";
    public static final String CLASS = "class";
    /**
     * ActionParser builds a DatePickerAction both for this type and for SCHEDULED_SLOT_LIST.
     */
    public static final String DATE_PICKER = "datePicker";
    public static final String SCHEDULED_SLOT_LIST = "scheduleSlotList";
    public static final String MIN_DATE = "minDate";
    public static final String MAX_DATE = "maxDate";
    public static final String DATE_FORMAT = "dateFormat";
    public static final String BLOCK_TEXT_INPUT = "blockTextInput";
    public static final String BLOCK_SC_WHEN_NOT_LAST_MESSAGE = "blockSCWhenNotLastMsg";
    public static final String CUSTOM_SETTINGS = "customSettings";
    public static final String CUSTOM_CONTAINER_SETTINGS = "customContainerSettings";

}
