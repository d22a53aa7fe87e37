/*
 * Registers the upgrade_scroll_4 item as one of the mod's elements. Each time its func_77659_a
 * runs, it passes the acting player and the world to UpgradeScrollActionModificationHeadProcedure,
 * in a fresh map keyed "entity" and "world". The item keeps no state of its own: whatever the
 * procedure changes lives on the player or the world. The value returned is the base Item's
 * result, unchanged by the procedure.
 */
package net.dalrevex.unionsupgradescrolls.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.Hand;
import net.minecraft.world.World;
import net.minecraftforge.registries.ObjectHolder;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsModElements;
import net.dalrevex.unionsupgradescrolls.procedures.UpgradeScrollActionModificationHeadProcedure;

@UnionUpgradeScrollsModElements.ModElement.Tag
public class UpgradeScroll4Item extends UnionUpgradeScrollsModElements.ModElement {
	@ObjectHolder("union_upgrade_scrolls:upgrade_scroll_4")
	public static final Item block = null;

	public UpgradeScroll4Item(UnionUpgradeScrollsModElements instance) {
		super(instance, 10);
	}

	@Override
	public void initElements() {
		// The list receives a supplier, so an ItemCustom is only constructed when that supplier is
		// invoked.
		elements.items.add(() -> new ItemCustom());
	}

	public static class ItemCustom extends Item {
		public ItemCustom() {
			super(new Item.Properties());
			setRegistryName("upgrade_scroll_4");
		}

		@Override
		public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity entity, Hand hand) {
			// The base result is taken before the procedure runs. No side check is made here, so
			// the procedure is called on every invocation.
			ActionResult<ItemStack> ar = super.func_77659_a(world, entity, hand);
			{
				Map<String, Object> $_dependencies = new HashMap<>();
				$_dependencies.put("entity", entity);
				$_dependencies.put("world", world);
				UpgradeScrollActionModificationHeadProcedure.executeProcedure($_dependencies);
			}
			return ar;
		}
	}
}
