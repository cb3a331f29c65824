// Stand-in for the host class net.minecraft.world.item.CreativeModeTab: a creative tab with icon, title and item list.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Supplier<ItemStack> icon;
    private final Component title;
    private final DisplayItemsGenerator generator;
    private final List<ItemStack> displayItems = new ArrayList<>();

    private CreativeModeTab(Builder builder) {
        this.icon = builder.icon;
        this.title = builder.title;
        this.generator = builder.generator;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Runs the tab's generator; as in the game, the same item twice is an error. */
    public void buildContents(ItemDisplayParameters parameters) {
        displayItems.clear();
        generator.accept(parameters, (stack) -> {
            for (ItemStack shown : displayItems) {
                // Compares items only, whereas the game also compares the tag and rejects stacks
                // whose count is not 1.
                if (shown.m_41720_() == stack.m_41720_()) {
                    throw new IllegalStateException("Accidentally adding the same item stack twice " + stack + " to a Creative Mode Tab: " + title);
                }
            }
            displayItems.add(stack);
        });
    }

    public List<ItemStack> getDisplayItems() {
        return List.copyOf(displayItems);
    }

    /**
     * Only the permission flag; the game also passes the enabled features and a registry lookup.
     */
    public record ItemDisplayParameters(boolean hasPermissions) {
    }

    public interface Output {
        void accept(ItemStack stack);

        default void accept(ItemLike item) {
            accept(new ItemStack(item));
        }
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder {
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private Component title = Component.m_237115_("");
        private DisplayItemsGenerator generator = (parameters, output) -> {
        };

        public Builder m_257737_(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        public Builder icon(Supplier<ItemStack> icon) {
            return m_257737_(icon);
        }

        public Builder m_257941_(Component title) {
            this.title = title;
            return this;
        }

        public Builder title(Component title) {
            return m_257941_(title);
        }

        public Builder displayItems(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(this);
        }
    }
}
