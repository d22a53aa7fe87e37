// Stand-in for Minecraft's ItemStack: an item, a count and NBT data, with damage, enchantments,
// attribute modifiers and tooltip lines (the last two from posting Forge's events).
package net.minecraft.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
	public static final ItemStack field_190927_a = new ItemStack(null);
	private final Item item;
	private int count;
	private CompoundNBT tag;

	public ItemStack(Item item) {
		this.item = item;
		this.count = 1;
	}

	public boolean func_190926_b() {
		return item == null || item == Items.field_190931_a || count <= 0;
	}

	/**
	 * The stack's item; air once the stack is empty.
	 */
	public Item func_77973_b() {
		return func_190926_b() ? Items.field_190931_a : item;
	}

	public int func_190916_E() {
		return func_190926_b() ? 0 : count;
	}

	public void func_190918_g(int amount) {
		count -= amount;
	}

	public CompoundNBT func_77978_p() {
		return tag;
	}

	public CompoundNBT func_196082_o() {
		if (tag == null)
			tag = new CompoundNBT();
		return tag;
	}

	public ITextComponent func_200301_q() {
		return func_77973_b().func_200295_i(this);
	}

	public int func_77958_k() {
		return func_77973_b().func_77612_l();
	}

	/**
	 * Damageable while the item has durability and the stack is not marked Unbreakable.
	 */
	public boolean func_77984_f() {
		return !func_190926_b() && func_77958_k() > 0 && (tag == null || !tag.func_74767_n("Unbreakable"));
	}

	public int func_77952_i() {
		return tag == null ? 0 : tag.func_74762_e("Damage");
	}

	public void func_196085_b(int damage) {
		func_196082_o().func_74768_a("Damage", Math.max(0, damage));
	}

	/**
	 * Adds the amount (negative repairs) to the damage of a damageable stack; true when the stack
	 * breaks.
	 */
	public boolean func_96631_a(int amount, Random random, ServerPlayerEntity player) {
		// The random source and enchantments are ignored, whereas Minecraft may cancel positive
		// damage by the Unbreaking level.
		if (!func_77984_f())
			return false;
		int damage = func_77952_i() + amount;
		func_196085_b(damage);
		return damage >= func_77958_k();
	}

	public void func_77966_a(Enchantment enchantment, int level) {
		CompoundNBT stackTag = func_196082_o();
		if (!stackTag.func_150297_b("Enchantments", 9))
			stackTag.func_218657_a("Enchantments", new ListNBT());
		CompoundNBT entry = new CompoundNBT();
		entry.func_74778_a("id", String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(enchantment)));
		// lvl is stored as an int tag here, whereas Minecraft stores it as a short.
		entry.func_74768_a("lvl", level);
		stackTag.func_150295_c("Enchantments", 10).add(entry);
	}

	/**
	 * The attribute modifiers that the stack gives in the slot, as Forge's handlers of
	 * ItemAttributeModifierEvent add them.
	 */
	public Map<Attribute, Collection<AttributeModifier>> func_111283_C(EquipmentSlotType slot) {
		ItemAttributeModifierEvent event = new ItemAttributeModifierEvent(this, slot);
		MinecraftForge.EVENT_BUS.post(event);
		return event.getModifiers();
	}

	/**
	 * The tooltip lines: the name, then what ItemTooltipEvent's handlers add.
	 */
	public List<ITextComponent> func_82840_a(PlayerEntity player) {
		List<ITextComponent> lines = new ArrayList<>();
		lines.add(func_200301_q());
		MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines));
		return lines;
	}

	@Override
	public String toString() {
		return func_190926_b() ? "air" : count + " " + item + (tag == null || tag.isEmpty() ? "" : " " + tag);
	}
}
