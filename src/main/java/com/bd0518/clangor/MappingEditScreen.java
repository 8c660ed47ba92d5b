/*
 * Edits how one item id is classified: it can be mapped to a swing category, blacklisted, or have
 * its local mapping deleted, with an optional material-detection flag and a custom material name.
 * Initialisation builds an ordered category list, creates the widgets, fills the item id field and
 * loads that id's current state into the controls. Every later change in a field, checkbox or list
 * row goes through updateUI, which decides which material controls are shown, restacks the widgets
 * with doLayout and then recomputes which buttons are enabled. Save and delete write through
 * WeaponMappingManager and ClangorConfig and then close the screen. Two static sets outlive each
 * screen instance and record whether each user-defined category uses material detection.
 */
package com.bd0518.clangor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.class_1109;
import net.minecraft.class_151;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_4286;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public class MappingEditScreen extends class_437 {
    private static final int TEXT_COLOR = 0xFFFFFF;
    private static final int HIGHLIGHT_COLOR = 0xFFFFFF00;
    private static final int PANEL_WIDTH = 280;
    private static final int BOTTOM_MARGIN = 30;
    private static final int GAP_SMALL = 2;
    private static final int GAP_NORMAL = 4;
    private static final int LABEL_SPACE = 14;

    /**
     * User-defined categories known to use material detection; they are static, so they are shared
     * by every instance of this screen and survive closing it. isForceMaterial treats membership
     * here as forced material.
     */
    private static final Set<String> DYNAMIC_MAT_CATEGORIES = new LinkedHashSet<>();
    /**
     * User-defined categories known not to use material detection. saveMapping and init only add a
     * category here when it is in neither set yet.
     */
    private static final Set<String> DYNAMIC_NO_MAT_CATEGORIES = new LinkedHashSet<>();
    
    private final String initialItemId;
    private List<String> categoryItems = new ArrayList<>();
    
    private int panelLeft, panelTop;
    
    private CategoryListWidget categoryList;
    private class_342 customCategoryField;
    private class_342 itemIdField;
    private class_342 customMaterialField;
    
    private class_4286 materialCheckbox;
    private class_4286 customMaterialCheckbox;
    
    private class_4185 saveBtn;
    private class_4185 deleteBtn;
    private class_4185 cancelBtn;
    private class_4185 openFolderBtn;
    
    /**
     * Text of the item id field captured just before a resize, so the re-run init reloads what the
     * user typed rather than the constructor's id.
     */
    private String savedItemId; 

    public MappingEditScreen(String itemId) {
        super(class_2561.method_43471("clangor.mapping_edit.title"));
        this.initialItemId = itemId;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.panelLeft = this.field_22789 / 2 - 140;
        this.panelTop = 15;

        // Precedence is the saved text, then the constructor id, then an empty string, so the
        // later calls never see null.
        String idToLoad = savedItemId != null ? savedItemId : (initialItemId != null ? initialItemId : "");
        
        // The loaded item's own mapping is classified first, from its own material flag. The scan
        // below only fills in categories still absent from both sets.
        if (WeaponMappingManager.hasLocalMapping(idToLoad)) {
            String cat = WeaponMappingManager.getMappingCategoryOnly(idToLoad);
            if (cat != null && !cat.equals("__custom__") && !cat.equals("__blacklist__") && !WeaponMappingManager.isPresetCategory(cat)) {
                if (WeaponMappingManager.isMappingMaterialEnabled(idToLoad)) {
                    DYNAMIC_MAT_CATEGORIES.add(cat);
                } else {
                    DYNAMIC_NO_MAT_CATEGORIES.add(cat);
                }
            }
        }

        // init runs again after every resize, so the list is rebuilt from scratch. Rows 0 and 1
        // must stay the custom and blacklist sentinels, because updateUI, saveMapping and
        // loadCurrentMappingState test those indices directly.
        categoryItems.clear();
        categoryItems.add("__custom__"); 
        categoryItems.add("__blacklist__"); 
        
        List<String> allPresets = WeaponMappingManager.getPresetCategories();
        // Core presets keep this fixed order and are added only if the manager reports them as
        // presets.
        List<String> coreCat = Arrays.asList("sword", "axe", "pickaxe", "shovel", "hoe", "empty_hand", "rods", "trident", "mace", "spear", "bow", "crossbow");
        for (String core : coreCat) {
            if (allPresets.contains(core)) categoryItems.add(core);
        }
        
        // Any other presets follow in alphabetical order.
        List<String> extraCat = new ArrayList<>();
        for (String c : allPresets) {
            if (!coreCat.contains(c)) extraCat.add(c);
        }
        Collections.sort(extraCat);
        categoryItems.addAll(extraCat);
        
        // A custom category not yet classified counts as material-using if any material-enabled
        // mapping points at it.
        for (String cat : WeaponMappingManager.getAllCategories()) {
            if (WeaponMappingManager.isCustomCategory(cat) && !cat.equals("__custom__") && !cat.equals("__blacklist__")) {
                if (!DYNAMIC_MAT_CATEGORIES.contains(cat) && !DYNAMIC_NO_MAT_CATEGORIES.contains(cat)) {
                    if (WeaponMappingManager.getMaterialEnabledMappings().containsValue(cat)) {
                        DYNAMIC_MAT_CATEGORIES.add(cat);
                    } else {
                        DYNAMIC_NO_MAT_CATEGORIES.add(cat);
                    }
                }
            }
        }
        
        // All user-defined categories are appended last, sorted as one group regardless of their
        // material flag.
        List<String> sortedCustomCategories = new ArrayList<>();
        sortedCustomCategories.addAll(DYNAMIC_MAT_CATEGORIES);
        sortedCustomCategories.addAll(DYNAMIC_NO_MAT_CATEGORIES);
        Collections.sort(sortedCustomCategories);
        categoryItems.addAll(sortedCustomCategories);

        int inputWidth = 260;
        int leftX = panelLeft + 10;
        int currentY = panelTop + 38;

        // The widget copies one Entry per categoryItems element in its constructor, so it must be
        // built after the list above is complete. The row height 18 matches the 18 px step used in
        // setSelectedIndex.
        categoryList = new CategoryListWidget(class_310.method_1551(), inputWidth, 140, currentY, 18);
        categoryList.method_46421(leftX);
        this.method_37063(categoryList);

        customCategoryField = new class_342(this.field_22793, inputWidth, 18, class_2561.method_43473());
        customCategoryField.method_46421(leftX);
        customCategoryField.method_1880(256);
        customCategoryField.method_47404(class_2561.method_43471("clangor.mapping_edit.f3_t_tip"));
        customCategoryField.method_1863(s -> updateUI());
        this.method_37063(customCategoryField);

        itemIdField = new class_342(this.field_22793, inputWidth, 18, class_2561.method_43473());
        itemIdField.method_46421(leftX);
        itemIdField.method_1880(256);
        itemIdField.method_47404(class_2561.method_43471("clangor.mapping_edit.item_id_tip"));
        itemIdField.method_1863(this::onItemIdChanged);
        this.method_37063(itemIdField);

        // The checkbox width is 44 px plus the label's text width.
        materialCheckbox = class_4286.method_54787(class_2561.method_43471("clangor.mapping_edit.material"), this.field_22793)
                .method_54789(leftX, 0)
                .method_54794(false)
                .method_61131(44 + this.field_22793.method_27525(class_2561.method_43471("clangor.mapping_edit.material")))
                .method_54788();
        this.method_37063(materialCheckbox);

        customMaterialCheckbox = class_4286.method_54787(class_2561.method_43471("clangor.mapping_edit.custom_material"), this.field_22793)
                .method_54789(leftX + 10, 0)
                .method_54794(false)
                .method_61131(44 + this.field_22793.method_27525(class_2561.method_43471("clangor.mapping_edit.custom_material")))
                .method_54788();
        this.method_37063(customMaterialCheckbox);

        customMaterialField = new class_342(this.field_22793, inputWidth - 10, 18, class_2561.method_43473());
        customMaterialField.method_46421(leftX + 10);
        customMaterialField.method_1880(256);
        customMaterialField.method_1863(s -> updateButtonStates());
        this.method_37063(customMaterialField);

        // Buttons are created at 0,0 because doLayout sets their real positions on every updateUI.
        openFolderBtn = class_4185.method_46430(class_2561.method_43471("clangor.mapping_edit.open_sounds_folder"), b -> openSoundsFolder())
                .method_46434(0, 0, inputWidth, 20)
                .method_46431();
        this.method_37063(openFolderBtn);

        saveBtn = class_4185.method_46430(class_2561.method_43471("clangor.mapping_edit.save"), b -> saveMapping())
                .method_46434(0, 0, 82, 20).method_46431();
        deleteBtn = class_4185.method_46430(class_2561.method_43471("clangor.mapping_edit.delete"), b -> deleteMapping())
                .method_46434(0, 0, 82, 20).method_46431();
        cancelBtn = class_4185.method_46430(class_5244.field_24335, b -> this.method_25419())
                .method_46434(0, 0, 82, 20).method_46431();
                
        this.method_37063(saveBtn);
        this.method_37063(deleteBtn);
        this.method_37063(cancelBtn);

        // 写入初始值时暂时屏蔽回调，避免重复加载映射状态
        this.itemIdField.method_1863(s -> {}); 
        this.itemIdField.method_1852(idToLoad);
        this.itemIdField.method_1863(this::onItemIdChanged);
        
        // State is loaded explicitly once, because the listener was muted while the initial text
        // was written.
        loadCurrentMappingState(idToLoad);
        updateUI();
    }

    /**
     * Resets every control, then fills them from the blacklist, a manual mapping, or automatic
     * detection, in that priority.
     */
    private void loadCurrentMappingState(String id) {
        boolean isBlacklisted = WeaponMappingManager.getLocalBlacklist().contains(id);
        boolean isManual = WeaponMappingManager.hasLocalMapping(id);

        categoryList.method_25313(null);
        customCategoryField.method_1852("");
        // The checkbox call flips the state, so it is only made when the box is currently checked,
        // which leaves it unchecked.
        if (materialCheckbox.method_20372()) materialCheckbox.method_25306();
        if (customMaterialCheckbox.method_20372()) customMaterialCheckbox.method_25306();
        customMaterialField.method_1852("");

        // A blacklisted id selects row 1 and leaves every other control cleared.
        if (isBlacklisted) {
            categoryList.setSelectedIndex(1);
            return;
        }

        String cat = null;
        boolean shouldEnableMat = false;
        boolean hasCustomMat = false;
        String customMat = "";

        if (isManual) {
            cat = WeaponMappingManager.getMappingCategoryOnly(id);
            shouldEnableMat = WeaponMappingManager.isMappingMaterialEnabled(id);
            customMat = WeaponMappingManager.getMappingMaterialName(id);
            hasCustomMat = customMat != null && !customMat.isEmpty();
        } else {
            // Without a manual mapping, ClangorUtils is asked first and the keyword fallback
            // second. Material starts checked only when the detected preset supports it.
            cat = ClangorUtils.getSwingCategory(id);
            if (cat == null) cat = resolveAutoCategory(id);
            if (cat != null && (WeaponMappingManager.isPresetMaterialSupported(cat))) {
                shouldEnableMat = true;
            }
        }
        
        if (cat != null) {
            // A category missing from the list goes into the custom row. For example, a mapping to
            // "my_blade" with no such row selects row 0 and puts "my_blade" in the custom field.
            int idx = categoryItems.indexOf(cat);
            if (idx != -1) {
                categoryList.setSelectedIndex(idx);
            } else {
                categoryList.setSelectedIndex(0);
                customCategoryField.method_1852(cat);
            }
            
            // A forced category is checked and given field_22763 false, the same flag
            // updateButtonStates uses to gate the save and delete buttons. Otherwise the flag is
            // restored and the box is flipped only when it differs from the desired state.
            boolean forceMaterial = isForceMaterial(cat);
            if (forceMaterial) {
                if (!materialCheckbox.method_20372()) materialCheckbox.method_25306();
                materialCheckbox.field_22763 = false;
            } else {
                materialCheckbox.field_22763 = true;
                if (shouldEnableMat != materialCheckbox.method_20372()) {
                    materialCheckbox.method_25306();
                }
            }

            if (hasCustomMat != customMaterialCheckbox.method_20372()) {
                customMaterialCheckbox.method_25306();
            }
            if (hasCustomMat) {
                customMaterialField.method_1852(customMat);
            }
        }
    }

    // 根据物品路径关键字自动推断分类
    private String resolveAutoCategory(String fullId) {
        // Ids without a colon yield null. Only the lowercased part after the last colon is
        // searched.
        if (fullId == null || !fullId.contains(":")) return null;
        String path = fullId.substring(fullId.lastIndexOf(":") + 1).toLowerCase(Locale.ROOT);

        // "crossbow" is tested before "bow" because it contains "bow". For example,
        // "mod:iron_crossbow" gives crossbow and "mod:longbow" gives bow. The spear test compares
        // the full id, not the path.
        if (path.contains("crossbow")) return "crossbow";
        if (path.contains("bow")) return "bow";
        if (ClangorUtils.VANILLA_SPEAR_IDS.contains(fullId)) return "spear";

        return null;
    }

    /**
     * While true, item id text changes only refresh the UI and skip the reload, which would
     * otherwise reset the user's current selections.
     */
    private boolean processingMouseClick = false;

    private void onItemIdChanged(String text) {
        if (!processingMouseClick) {
            loadCurrentMappingState(text.trim());
        }
        updateUI();
    }

    /**
     * A preset forces material exactly when it supports material. A user-defined category forces
     * it only when it is in DYNAMIC_MAT_CATEGORIES. Null or empty never forces it.
     */
    private boolean isForceMaterial(String category) {
        if (category == null || category.isEmpty()) return false;
        if (WeaponMappingManager.isPresetCategory(category)) {
            return WeaponMappingManager.isPresetMaterialSupported(category);
        } else {
            return DYNAMIC_MAT_CATEGORIES.contains(category);
        }
    }

    /**
     * Derives control visibility from the selected row: row 0 means a custom name, row 1 the
     * blacklist, and -1 means nothing is selected.
     */
    private void updateUI() {
        int idx = categoryList.getSelectedIndex();
        boolean isCustomCat = (idx == 0);
        boolean isBlacklistCat = (idx == 1 && categoryItems.get(idx).equals("__blacklist__"));

        customCategoryField.method_1862(isCustomCat);

        // No selection gives an empty category. The custom row uses the sanitised field text, so
        // "My Blade" becomes "my_blade".
        String currentCat = idx >= 0 ? (isCustomCat ? sanitizeString(customCategoryField.method_1882().trim()) : categoryItems.get(idx)) : "";
        
        boolean forceMaterial = isForceMaterial(currentCat);
        
        boolean materialSupported = false;
        if (!currentCat.isEmpty() && !isBlacklistCat) {
            if (WeaponMappingManager.isPresetCategory(currentCat)) {
                materialSupported = WeaponMappingManager.isPresetMaterialSupported(currentCat);
            } else {
                if (DYNAMIC_MAT_CATEGORIES.contains(currentCat)) {
                    materialSupported = true;
                } else if (DYNAMIC_NO_MAT_CATEGORIES.contains(currentCat)) {
                    materialSupported = false;
                } else if (isCustomCat) {
                    materialSupported = true; 
                }
            }
        }

        // A forced category keeps the checkbox shown and checked.
        if (forceMaterial) {
            materialCheckbox.field_22764 = true;
            if (!materialCheckbox.method_20372()) materialCheckbox.method_25306();
            materialCheckbox.field_22763 = false;
        } else {
            materialCheckbox.field_22763 = true;
            materialCheckbox.field_22764 = materialSupported;
        }

        // The custom material checkbox is shown only while material is on, and its text field only
        // while both boxes are checked.
        if (materialCheckbox.field_22764) {
            boolean matOn = materialCheckbox.method_20372();
            customMaterialCheckbox.field_22764 = matOn;
            if (matOn) {
                boolean customMatOn = customMaterialCheckbox.method_20372();
                customMaterialField.method_1862(customMatOn);
            } else {
                customMaterialCheckbox.field_22764 = false; 
                customMaterialField.method_1862(false);
            }
        } else {
            materialCheckbox.field_22764 = false;
            customMaterialCheckbox.field_22764 = false;
            customMaterialField.method_1862(false);
        }
        
        doLayout();
        updateButtonStates();
    }

    /**
     * Stacks the widgets upward from BOTTOM_MARGIN above the screen bottom, skipping hidden ones,
     * and gives the leftover height to the list. For example, at height 240 with only the item id
     * field shown: the buttons sit at 190, the folder button at 166 and the item id field at 144.
     * That leaves y at 127, so the list gets 127 minus 53, which is 74 px.
     */
    private void doLayout() {
        int y = this.field_22790 - BOTTOM_MARGIN;
        
        y -= 20;
        saveBtn.method_46419(y); saveBtn.method_46421(panelLeft + 10);
        // Three 82 px buttons with 7 px gaps sit at offsets 10, 99 and 188 from panelLeft.
        deleteBtn.method_46419(y); deleteBtn.method_46421(panelLeft + 10 + 82 + 7);
        cancelBtn.method_46419(y); cancelBtn.method_46421(panelLeft + 10 + 82 + 7 + 82 + 7);
        y -= GAP_NORMAL;

        y -= 20;
        openFolderBtn.method_46419(y); openFolderBtn.method_46421(panelLeft + 10);
        y -= GAP_NORMAL;

        if (customMaterialField.field_22764) {
            y -= 18; customMaterialField.method_46419(y);
            y -= GAP_SMALL;
        }
        if (customMaterialCheckbox.field_22764) {
            y -= 20; customMaterialCheckbox.method_46419(y);
            y -= GAP_SMALL;
        }
        if (materialCheckbox.field_22764) {
            y -= 20; materialCheckbox.method_46419(y);
            y -= GAP_SMALL;
        }

        y -= 18; itemIdField.method_46419(y);
        y -= LABEL_SPACE;

        if (customCategoryField.field_22764) {
            y -= 18; customCategoryField.method_46419(y);
            y -= LABEL_SPACE;
        }

        y -= 3;
        
        int listTop = panelTop + 38;
        int listHeight = y - listTop;
        // The list keeps at least 20 px even when the window is too short for all widgets.
        if (listHeight < 20) listHeight = 20;
        categoryList.method_53533(listHeight);
    }

    private void updateButtonStates() {
        String id = itemIdField.method_1882().trim();
        boolean idValid = !id.isEmpty();
        boolean catSelected = categoryList.getSelectedIndex() != -1;
        // The custom material text must be non-empty unless customMaterialField.method_1885() is
        // false.
        boolean customMatValid = !customMaterialField.method_1885() || !customMaterialField.method_1882().trim().isEmpty();

        saveBtn.field_22763 = idValid && catSelected && customMatValid;
        // Delete is enabled only when there is something to remove: a local mapping or a blacklist
        // entry for the trimmed id.
        deleteBtn.field_22763 = idValid && (WeaponMappingManager.hasLocalMapping(id) || WeaponMappingManager.getLocalBlacklist().contains(id));
    }

    @Override
    public void method_25420(class_332 gui, int mouseX, int mouseY, float delta) {
        // 使用默认渲染背景
        super.method_25420(gui, mouseX, mouseY, delta);
    }

    @Override
    public void method_25394(class_332 gui, int mouseX, int mouseY, float delta) {
        super.method_25394(gui, mouseX, mouseY, delta);
        gui.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, panelTop + 8, TEXT_COLOR);

        // The status line is recomputed each frame from the current text. Its priority is
        // blacklisted, then manual, then automatically recognised, then unrecognised.
        String id = itemIdField.method_1882().trim();
        boolean isManual = WeaponMappingManager.hasLocalMapping(id);
        boolean isBlacklisted = WeaponMappingManager.getLocalBlacklist().contains(id);
        String autoCat = ClangorUtils.getSwingCategory(id);
        if (autoCat == null) autoCat = resolveAutoCategory(id);

        class_2561 statusLabel = class_2561.method_43471("clangor.mapping_edit.status");
        gui.method_27535(this.field_22793, statusLabel, panelLeft + 10, panelTop + 25, TEXT_COLOR);

        class_2561 status;
        int statusColor;
        if (isBlacklisted) {
            status = class_2561.method_43471("clangor.mapping_edit.status.blacklisted");
            statusColor = 0xFF5555;
        } else if (isManual) {
            status = class_2561.method_43471("clangor.mapping_edit.status.manual");
            statusColor = 0x55FF55;
        } else if (autoCat != null) {
            status = class_2561.method_43471("clangor.mapping_edit.status.recognized");
            statusColor = 0x55FFFF;
        } else {
            status = class_2561.method_43471("clangor.mapping_edit.status.unrecognized");
            statusColor = TEXT_COLOR;
        }
        gui.method_27535(this.field_22793, status, panelLeft + 10 + this.field_22793.method_27525(statusLabel), panelTop + 25, statusColor);

        // The detected material is shown only while material detection is checked. An id that
        // fails to parse is caught and leaves "None". The value is right-aligned 10 px inside the
        // panel's right edge, with its label drawn just to its left.
        if (materialCheckbox.field_22764 && materialCheckbox.method_20372()) {
            String mat = "None";
            try {
                class_2960 rl = class_2960.method_60654(id);
                class_1799 stack = new class_1799(class_7923.field_41178.method_10223(rl));
                mat = ClangorUtils.getMaterial(stack);
            } catch (class_151 ignored) {}
            
            int matW = this.field_22793.method_1727(mat);
            int matX = panelLeft + PANEL_WIDTH - 10 - matW;
            gui.method_25303(this.field_22793, mat, matX, panelTop + 25, HIGHLIGHT_COLOR);
            
            class_2561 label = class_2561.method_43471("clangor.mapping_edit.material_detect");
            int labelW = this.field_22793.method_27525(label);
            gui.method_27535(this.field_22793, label, matX - labelW, panelTop + 25, TEXT_COLOR);
        }

        if (customCategoryField.field_22764) {
            // Each label sits 10 px above its field, so the labels follow doLayout's positions.
            gui.method_27535(this.field_22793, class_2561.method_43471("clangor.mapping_edit.custom_name"), panelLeft + 10, customCategoryField.method_46427() - 10, TEXT_COLOR);
        }
        gui.method_27535(this.field_22793, class_2561.method_43471("clangor.mapping_edit.item_id"), panelLeft + 10, itemIdField.method_46427() - 10, TEXT_COLOR);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Right-click clears the field under the cursor and consumes the click. Clearing the item
        // id fires onItemIdChanged, which resets the controls for the empty id. The two optional
        // fields are only cleared while shown.
        if (button == 1) {
            if (itemIdField != null && itemIdField.method_25405(mouseX, mouseY)) {
                itemIdField.method_1852("");
                return true;
            }
            if (customCategoryField != null && customCategoryField.field_22764 && customCategoryField.method_25405(mouseX, mouseY)) {
                customCategoryField.method_1852("");
                return true;
            }
            if (customMaterialField != null && customMaterialField.field_22764 && customMaterialField.method_25405(mouseX, mouseY)) {
                customMaterialField.method_1852("");
                return true;
            }
        }

        // The flag stays set only for the default handling, so text changes it causes do not
        // reload the mapping state.
        processingMouseClick = true;
        boolean clicked = super.method_25402(mouseX, mouseY, button);
        processingMouseClick = false;
        
        // The checkboxes have no listener here, so the UI is refreshed after every click to react
        // to toggles.
        updateUI();
        return clicked;
    }

    private void openSoundsFolder() {
        // The folder sits under the game directory and is created first if it is missing.
        File dir = new File(class_310.method_1551().field_1697, "config/clangor/assets/clangor/sounds");
        if (!dir.exists()) dir.mkdirs();
        class_156.method_668().method_672(dir);
    }

    /**
     * Lowercases the input, then turns every character outside a-z, 0-9 and _ into an underscore.
     * For example, "Fire-Sword 2" becomes "fire_sword_2" and "minecraft:stick" becomes
     * "minecraft_stick".
     */
    private String sanitizeString(String input) {
        if (input == null || input.isEmpty()) return "";
        return input.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
    }

    private void saveMapping() {
        String itemId = itemIdField.method_1882().trim();
        int idx = categoryList.getSelectedIndex();
        
        // The blacklist row only adds the id to the blacklist and closes. Any existing mapping is
        // left untouched.
        if (idx == 1) {
            WeaponMappingManager.addBlacklist(itemId);
            this.method_25419();
            return;
        }

        String category;
        if (idx == 0) {
            String rawIn = customCategoryField.method_1882().trim();
            // An empty custom name falls back to the sanitised item id.
            if (rawIn.isEmpty()) {
                category = sanitizeString(itemId);
            } else {
                category = sanitizeString(rawIn);
            }
        } else {
            category = categoryItems.get(idx);
        }

        boolean finalMat;
        // Forced categories are always stored with material on, whatever the checkbox shows.
        if (isForceMaterial(category)) {
            finalMat = true;
        } else {
            finalMat = materialCheckbox.field_22764 && materialCheckbox.method_20372();
        }

        // A custom material is stored only when material is on and the custom checkbox is shown
        // and checked. Otherwise an empty string is passed.
        String finalCustomMat = "";
        if (finalMat && customMaterialCheckbox.field_22764 && customMaterialCheckbox.method_20372()) {
            finalCustomMat = sanitizeString(customMaterialField.method_1882().trim());
        }

        // A new custom name is classified by the material choice made for it, but only the first
        // time. Later saves cannot move it to the other set.
        if (idx == 0 && !WeaponMappingManager.isPresetCategory(category) && !category.isEmpty()) {
            if (!DYNAMIC_MAT_CATEGORIES.contains(category) && !DYNAMIC_NO_MAT_CATEGORIES.contains(category)) {
                if (finalMat) {
                    DYNAMIC_MAT_CATEGORIES.add(category);
                } else {
                    DYNAMIC_NO_MAT_CATEGORIES.add(category);
                }
            }
        }

        // Mapping an id takes it off the blacklist, so the same id never ends up both mapped and
        // blacklisted by this path.
        WeaponMappingManager.removeBlacklist(itemId);

        // 智能入库：判断是否启用材质判定
        // 1. 是硬编码预设分类 -> 不进
        // 2. 未启用材质判定 -> 不进
        if (!WeaponMappingManager.isPresetCategory(category) && finalMat) {
            ClangorConfig.INSTANCE.materialCategories.add(category);
        }

        WeaponMappingManager.addLocalMapping(itemId, category, finalMat, finalCustomMat);
        this.method_25419();
    }

    private void deleteMapping() {
        String id = itemIdField.method_1882().trim();
        // The category is read before the mapping is removed, because it is needed afterwards.
        String cat = WeaponMappingManager.getMappingCategoryOnly(id);
        WeaponMappingManager.removeLocalMapping(id);
        WeaponMappingManager.removeBlacklist(id);
        
        // 从动态分类中移除；若已无其他映射使用该分类，则同时移出材质分类列表
        if (cat != null) {
            DYNAMIC_MAT_CATEGORIES.remove(cat);
            DYNAMIC_NO_MAT_CATEGORIES.remove(cat);
            
            boolean hasOther = false;
            // This scan runs after the removal, so the deleted id itself is not counted.
            for (WeaponMappingManager.MappingEntry e : ClangorConfig.INSTANCE.weaponMappings.values()) {
                if (cat.equals(e.category)) {
                    hasOther = true;
                    break;
                }
            }
            if (!hasOther) {
                ClangorConfig.INSTANCE.materialCategories.remove(cat);
                // The config is only saved here when materialCategories has changed.
                ClangorConfig.INSTANCE.save();
            }
        }
        
        this.method_25419();
    }

    // 窗口尺寸变化会重新初始化界面，先记下已输入的物品 ID
    @Override
    public void method_25410(class_310 mc, int w, int h) {
        this.savedItemId = itemIdField.method_1882();
        super.method_25410(mc, w, h);
    }

    /**
     * Each row stores an index into categoryItems. Rows are created only in the constructor, so
     * the list matches categoryItems as it was when init built it.
     */
    class CategoryListWidget extends class_4280<CategoryListWidget.Entry> {
        public CategoryListWidget(class_310 mc, int w, int h, int y0, int ih) {
            super(mc, w, h, y0, ih);
            for (int i = 0; i < categoryItems.size(); i++) {
                this.method_25321(new Entry(i));
            }
        }

        public void setSelectedIndex(int index) {
            if (index >= 0 && index < this.method_25396().size()) {
                this.method_25313(this.method_25396().get(index));
                // Scrolls so the chosen row sits about 40 px below the top. For example, index 5
                // gives 5 × 18 − 40 = 50. Out-of-range indices are ignored, which leaves any
                // previous selection in place.
                this.method_25307(index * 18 - 40);
            }
        }

        /**
         * Returns -1 when no row is selected, which updateUI and updateButtonStates treat as "no
         * category".
         */
        public int getSelectedIndex() {
            Entry e = this.method_25334();
            return e != null ? e.index : -1;
        }

        /**
         * Rows are 12 px narrower than the list, and the scrollbar is placed 6 px inside its right
         * edge.
         */
        @Override public int method_25322() { return field_22758 - 12; }
        @Override protected int method_25329() { return this.method_48202().method_49620() + field_22758 - 6; }
        /**
         * Draws the selection frame across the list's full width minus 6 px, as an outer fill with
         * an inner fill 1 px inside it.
         */
        @Override protected void method_44398(class_332 gui, int top, int rowWidth, int h, int out, int inner) {
            int left = this.method_46426();
            int right = this.method_46426() + field_22758 - 6;
            gui.method_25294(left, top - 2, right, top + h + 2, out);
            gui.method_25294(left + 1, top - 1, right - 1, top + h + 1, inner);
        }

        @Nullable
        @Override
        public class_364 method_25399() {
            return super.method_25336();
        }

        class Entry extends class_4280.class_4281<Entry> {
            final int index;
            Entry(int idx) { index = idx; }
            
            @Override public void method_25343(class_332 g, int i, int y, int x, int w, int h, int mx, int my, boolean hover, float pt) {
                String name = categoryItems.get(index);
                // The sentinel ids are shown as translated prompts, while categoryItems keeps the
                // raw strings used for comparisons.
                if (name.equals("__custom__")) name = class_2561.method_43471("clangor.mapping_edit.custom_prompt").getString();
                if (name.equals("__blacklist__")) name = class_2561.method_43471("clangor.mapping_edit.blacklist_prompt").getString();
                
                // A selected row uses the highlight colour and a hovered row light grey. The
                // blacklist row stays red when not selected, lighter when hovered.
                int color = (CategoryListWidget.this.method_25334() == this) ? HIGHLIGHT_COLOR : (hover ? 0xCCCCCC : TEXT_COLOR);
                if (categoryItems.get(index).equals("__blacklist__") && CategoryListWidget.this.method_25334() != this) {
                    color = hover ? 0xFF8888 : 0xFF5555;
                }
                g.method_25303(MappingEditScreen.this.field_22793, name, x + 5, y + 4, color);
            }
            
            @Override public boolean method_25402(double mx, double my, int b) {
                // A click always selects this row, plays the click sound, refreshes the UI and
                // consumes the event.
                CategoryListWidget.this.method_25313(this);
                class_310.method_1551().method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
                updateUI();
                return true;
            }
            
            /**
             * The narration uses the raw stored name, including the sentinel strings.
             */
            @Override public class_2561 method_37006() { return class_2561.method_43470(categoryItems.get(index)); }
        }
    }
}
