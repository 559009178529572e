// Stand-in for the Bukkit server API, written from the plugin's calls; not the real server.
package org.bukkit.inventory;

public class PlayerInventory {
	private ItemStack helmet;

	/**
	 * Null while the helmet slot is empty.
	 */
	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet;
	}
}
