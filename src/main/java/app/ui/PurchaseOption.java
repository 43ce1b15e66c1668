/*
 * Describes one purchasable question pack and, at construction, works out from the billing manager
 * and the question language whether the pack is available and owned, and its price if it is not
 * owned.
 */
package app.ui;

import java.util.Arrays;

public class PurchaseOption {
    public int packNumber;
    public String[] excludedLanguages = null;
    public String name;
    public int guessedCount;
    public String tableName;
    public BillingManager purchaseState;
    public com.revenuecat.purchases.Package revenueCatPackage;
    public int iconRes;
    public int totalQuestions;
    public int color;
    public String sku;
    public boolean isAvailable = false;
    public boolean isOwned = false;
    public String formattedPrice = null;
    public PurchaseOption(
            final int packNumber,
            final String name,
            final int guessedCount,
            final int totalQuestions,
            BillingManager billingManager,
            com.revenuecat.purchases.Package revenueCatPackage,
            String sku,
            String tableName,
            int iconRes,
            String[] excludedLanguages,
            int color
    ) {
        this.packNumber = packNumber;
        this.name = name;
        this.guessedCount = guessedCount;
        this.totalQuestions = totalQuestions;
        this.purchaseState = billingManager;
        this.revenueCatPackage = revenueCatPackage;
        this.sku = sku;
        this.tableName = tableName;
        this.iconRes = iconRes;
        this.excludedLanguages = excludedLanguages;
        this.color = color;
        // Available when no languages are excluded or the current question language is not among
        // them: with {"fr"} excluded and language "fr", the pack is unavailable.
        this.isAvailable =
                (this.excludedLanguages == null || this.excludedLanguages.length <= 0 || !Arrays.asList(this.excludedLanguages).contains(GameUtils.getQuestionLanguage(billingManager.context)));
        // Owned requires availability plus either this sku being purchased or ownsAll.
        this.isOwned =
                this.isAvailable && (billingManager.isPurchased(sku) || billingManager.ownsAll());
        // The price is read only for packs not owned; a null package or product leaves
        // formattedPrice null through the ignored exception.
        if (!this.isOwned) {
            try {
                this.formattedPrice = revenueCatPackage.getProduct().getPrice().getFormatted();
            } catch (Exception ignored) {}
        }
    }
}
