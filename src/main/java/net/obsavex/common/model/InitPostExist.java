/*
 * Turns a list of user–product–post rows into a set of PostByInitEnum constants, then answers, one
 * getter per constant, whether that constant was found. Each constructor walks the rows once and
 * parses each row's post id with PostByInitEnum.parse, keeping only ids that map to a constant.
 * The product-aware constructor also filters by product id; the other constructor keeps every row.
 * The set is filled only during construction, so an instance is a fixed snapshot of the list it
 * was given.
 */
package net.obsavex.common.model;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.obsavex.x27.util.hibernate.BaseObject;

import org.apache.commons.lang.StringUtils;

public class InitPostExist extends BaseObject {

	/**
	 * Stays null until the first row parses to a constant. exist treats null and empty the same
	 * way, so an instance with no matches answers false everywhere.
	 */
	private Set<PostByInitEnum> set;

	/**
	 * Counts only rows for the given product, and a blank proId or a null or empty list leaves the
	 * set null. Rows with no product are kept. Rows whose product id differs are skipped,
	 * including a product whose id is null. Example: for proId "p1", rows for p1, for no product
	 * and for p2 contribute only the first two posts.
	 */
	public InitPostExist(String proId, List<JoinUserProPost> joinList) {
		if (StringUtils.isBlank(proId))
			return;
		if (joinList == null || joinList.size() == 0)
			return;
		for (JoinUserProPost j : joinList) {
			if (j.getProduct() != null && !proId.equals(j.getProduct().getIdStr()))
				continue;
			// Each row that reaches this line must carry a post, because its id is read without a
			// null check.
			String id = j.getPostManagement().getIdStr();
			PostByInitEnum post = PostByInitEnum.parse(id);
			// Ids that parse to no constant are ignored rather than treated as errors.
			if (post == null)
				continue;
			if (set == null) {
				set = new HashSet<PostByInitEnum>();
			}
			set.add(post);
		}
	}

	/**
	 * Works like the other constructor but with no product filter, so every row's post counts
	 * whatever product the row belongs to.
	 */
	public InitPostExist(List<JoinUserProPost> joinList) {
		if (joinList == null || joinList.size() == 0)
			return;
		for (JoinUserProPost j : joinList) {
			String id = j.getPostManagement().getIdStr();
			PostByInitEnum post = PostByInitEnum.parse(id);
			if (post == null)
				continue;
			if (set == null) {
				set = new HashSet<PostByInitEnum>();
			}
			set.add(post);
		}
	}

	private boolean exist(PostByInitEnum en) {
		if (set == null || set.size() == 0)
			return false;
		return set.contains(en);
	}

	/**
	 * Each getter reports whether its one constant was collected. They differ only in the constant
	 * passed to exist.
	 */
	public boolean getDQXinZeng() {
		return exist(PostByInitEnum.DQ_XinZeng);
	}

	public boolean getJZXinZeng() {
		return exist(PostByInitEnum.JZ_XinZeng);
	}

	public boolean getLSXinZeng() {
		return exist(PostByInitEnum.LS_XinZeng);
	}

	public boolean getZPXinZeng() {
		return exist(PostByInitEnum.ZP_XinZeng);
	}

	public boolean getZMXinZeng() {
		return exist(PostByInitEnum.ZM_XinZeng);
	}

	public boolean getDQShanChu() {
		return exist(PostByInitEnum.DQ_ShanChu);
	}

	public boolean getJZShanChu() {
		return exist(PostByInitEnum.JZ_ShanChu);
	}

	public boolean getLSShanChu() {
		return exist(PostByInitEnum.LS_ShanChu);
	}

	public boolean getZPShanChu() {
		return exist(PostByInitEnum.ZP_ShanChu);
	}

	public boolean getZMShanChu() {
		return exist(PostByInitEnum.ZM_ShanChu);
	}

	public boolean getDQXiuZheng() {
		return exist(PostByInitEnum.DQ_XiuZheng);
	}

	public boolean getJZXiuZheng() {
		return exist(PostByInitEnum.JZ_XiuZheng);
	}

	public boolean getLSXiuZheng() {
		return exist(PostByInitEnum.LS_XiuZheng);
	}

	public boolean getZPXiuZheng() {
		return exist(PostByInitEnum.ZP_XiuZheng);
	}

	public boolean getZMXiuZheng() {
		return exist(PostByInitEnum.ZM_XiuZheng);
	}

	public boolean getDQFuHe() {
		return exist(PostByInitEnum.DQ_FuHe);
	}

	public boolean getJZFuHe() {
		return exist(PostByInitEnum.JZ_FuHe);
	}

	public boolean getLSFuHe() {
		return exist(PostByInitEnum.LS_FuHe);
	}

	public boolean getZPFuHe() {
		return exist(PostByInitEnum.ZP_FuHe);
	}

	public boolean getDQQianMing() {
		return exist(PostByInitEnum.DQ_QianMing);
	}

	public boolean getJZQianMing() {
		return exist(PostByInitEnum.JZ_QianMing);
	}

	public boolean getLSQianMing() {
		return exist(PostByInitEnum.LS_QianMing);
	}

	public boolean getDQChongZhiFuHe() {
		return exist(PostByInitEnum.DQ_ChongZhiFuHe);
	}

	public boolean getJZChongZhiFuHe() {
		return exist(PostByInitEnum.JZ_ChongZhiFuHe);
	}

	public boolean getLSChongZhiFuHe() {
		return exist(PostByInitEnum.LS_ChongZhiFuHe);
	}

	public boolean getDQBaoSong() {
		return exist(PostByInitEnum.DQ_BaoSong);
	}

	public boolean getJZBaoSong() {
		return exist(PostByInitEnum.JZ_BaoSong);
	}

	public boolean getLSBaoSong() {
		return exist(PostByInitEnum.LS_BaoSong);
	}

	public boolean getDQGuiDang() {
		return exist(PostByInitEnum.DQ_GuiDang);
	}

	public boolean getJZGuiDang() {
		return exist(PostByInitEnum.JZ_GuiDang);
	}

	public boolean getLSGuiDang() {
		return exist(PostByInitEnum.LS_GuiDang);
	}

	public boolean getZPGuiDang() {
		return exist(PostByInitEnum.ZP_GuiDang);
	}

	public boolean getZMGuiDang() {
		return exist(PostByInitEnum.ZM_GuiDang);
	}

	public boolean getDQJieDong() {
		return exist(PostByInitEnum.DQ_JieDong);
	}

	public boolean getJZJieDong() {
		return exist(PostByInitEnum.JZ_JieDong);
	}

	public boolean getLSJieDong() {
		return exist(PostByInitEnum.LS_JieDong);
	}

	public boolean getZPJieDong() {
		return exist(PostByInitEnum.ZP_JieDong);
	}

	//////////////////特色功能//////////////////////////////////
	public boolean getDQUpdateWordData() {
		return exist(PostByInitEnum.DQ_UpdateWordData);
	}
	
	
}
