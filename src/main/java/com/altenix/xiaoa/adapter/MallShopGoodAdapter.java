/*
 * Displays a list of shops, one row each, where every row shows the shop's name, notice, distance
 * and a strip of up to three, four or six goods thumbnails with prices. getItemViewType returns
 * the row position itself as the view type, so onCreateViewHolder picks each row's layout and
 * holder class purely by its index: row 0 gets three slots, rows 1, 3 and 4 get four, and row 2
 * gets six. onBindViewHolder then matches on the holder's class, fills the shop fields, and walks
 * the shop's goods list into the holder's index-aligned image and price lists. A tap on "more"
 * opens the shop page, gated on login, while a tap on a thumbnail opens that item's detail page.
 */
package com.altenix.xiaoa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.MallShopBean;
import com.altenix.xiaoa.ui.login.LoginAty;
import com.altenix.xiaoa.ui.mall.GoodDetailsAty;
import com.altenix.xiaoa.ui.mall.ShopAty;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城店铺商品
 */

public class MallShopGoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both to show the login Toast and to start every Activity launched from row clicks, so
     * it has to be a context that can start activities.
     */
    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up here once
     * the adapter is notified; each element is one shop row, and its own getList() supplies that
     * row's goods.
     */
    private List<MallShopBean> list;

    /**
     * Both references are stored as given; nothing is inflated or bound until the RecyclerView
     * asks for rows.
     */
    public MallShopGoodAdapter(Context context, List<MallShopBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // The row count is the number of shops; an empty list shows no rows and never reaches
        // onCreateViewHolder.
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType equals the row position (see getItemViewType), so this chain maps rows to
        // layouts: 0 to mall_shop_item1 with ThreeViewHolder, 1 to mall_shop_item2 with
        // FourViewHolder, 2 to mall_shop_item3 with SixViewHolder, 3 to mall_shop_item4 with
        // FourViewHolder1, and 4 and above to mall_shop_item5 with FiveViewHolder.
        if (viewType == 0) {
            // Inflating against the parent with attachToRoot false lets the item's layout params
            // resolve for the RecyclerView while leaving the actual attaching to the RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_shop_item1, parent, false);
            return new ThreeViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_shop_item2, parent, false);
            return new FourViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_shop_item3, parent, false);
            return new SixViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_shop_item4, parent, false);
            return new FourViewHolder1(view);
        } else if (viewType >= 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_shop_item5, parent, false);
            return new FiveViewHolder(view);
        }
        return null;
    }

    /**
     * The holder's class decides which branch runs; all five branches do the same work and differ
     * only in how many goods slots they fill (3, 4, 4, 4 or 6). Because each position has its own
     * view type, a holder is only ever rebound for the same row index.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ThreeViewHolder) {
            ThreeViewHolder threeViewHolder = (ThreeViewHolder) holder;
            // Shop name and notice come straight from the row's bean; these two lines repeat
            // unchanged in every branch below.
            threeViewHolder.tvShopName.setText(list.get(position).getSeller_name());
            threeViewHolder.tvShopMsg.setText(list.get(position).getSeller_notice());
            // The listener captures the final position parameter, so a click looks up the list at
            // click time using the index the row had when it was bound.
            threeViewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Login is checked at click time, not at bind time; a logged-out user gets a
                    // Toast and the login screen, and the shop page is not opened.
                    if (!UserManger.isLogin()) {
                        Toast.makeText(context, "你尚未登录，请登录", Toast.LENGTH_LONG).show();
                        intent.setClass(context, LoginAty.class);
                        context.startActivity(intent);
                    } else {
                        // The "id" extra is stored as an Integer through Integer.valueOf, so
                        // whatever reads it must read it as an int extra.
                        intent.putExtra("id", Integer.valueOf(list.get(position).getId()));
                        intent.setClass(context, ShopAty.class);
                        context.startActivity(intent);
                    }

                }
            });
            // Distance is divided by 1000.0 and suffixed with "km" without rounding, so 2500 shows
            // as "2.5km", 800 as "0.8km" and 1000 as "1.0km"; longer fractions print in full, as
            // Java's double-to-string conversion gives them.
            threeViewHolder.tvDistance.setText(list.get(position).getDistance() / 1000.0 + "km");
            // Walks every item the shop has, but the i < 3 test below fills only the three slots
            // this layout has. Extra goods are skipped, and a shop with fewer goods leaves its
            // trailing slots as they already were.
            for (int i = 0; i < list.get(position).getList().size(); i++) {
                if (i < 3) {
                    // The holder constructor filled imgs and prices in slot order, so index i
                    // targets iv_pic(i+1) and tv_price(i+1); the thumbnail URI comes from the
                    // item's img bean.
                    threeViewHolder.imgs.get(i).setImageURI(list.get(position).getList().get(i).getImg().getThumb());
                    // Price views are made visible only for slots that receive an item, so the
                    // layout's own initial state decides how unfilled slots look.
                    threeViewHolder.prices.get(i).setVisibility(View.VISIBLE);
                    threeViewHolder.prices.get(i).setText(list.get(position).getList().get(i).getShop_price());
                    // A copy of i is needed because the anonymous listener can capture only
                    // effectively final locals, and the loop counter keeps changing.
                    final int finalI = i;
                    threeViewHolder.imgs.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            // The goods id is passed exactly as getGoods_id returns it, unlike the
                            // shop id above, which goes through Integer.valueOf.
                            intent.putExtra("id", list.get(position).getList().get(finalI).getGoods_id());
                            intent.setClass(context, GoodDetailsAty.class);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        } else if (holder instanceof FourViewHolder) {
            // Same steps as the three-slot branch, with the cap raised to four to match the four
            // image and price views of mall_shop_item2.
            FourViewHolder fourViewHolder = (FourViewHolder) holder;
            fourViewHolder.tvShopName.setText(list.get(position).getSeller_name());
            fourViewHolder.tvShopMsg.setText(list.get(position).getSeller_notice());
            fourViewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    if (!UserManger.isLogin()) {
                        Toast.makeText(context, "你尚未登录，请登录", Toast.LENGTH_LONG).show();
                        intent.setClass(context, LoginAty.class);
                        context.startActivity(intent);
                    } else {
                        intent.putExtra("id", Integer.valueOf(list.get(position).getId()));
                        intent.setClass(context, ShopAty.class);
                        context.startActivity(intent);
                    }
                }
            });
            fourViewHolder.tvDistance.setText(list.get(position).getDistance() / 1000.0 + "km");
            for (int i = 0; i < list.get(position).getList().size(); i++) {
                // The cap must not exceed the size of the holder's imgs and prices lists, because
                // index i is used to look up both.
                if (i < 4) {
                    fourViewHolder.imgs.get(i).setImageURI(list.get(position).getList().get(i).getImg().getThumb());
                    fourViewHolder.prices.get(i).setVisibility(View.VISIBLE);
                    fourViewHolder.prices.get(i).setText(list.get(position).getList().get(i).getShop_price());
                    final int finalI = i;
                    fourViewHolder.imgs.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("id", list.get(position).getList().get(finalI).getGoods_id());
                            intent.setClass(context, GoodDetailsAty.class);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        } else if (holder instanceof FourViewHolder1) {
            // FourViewHolder1 has the same fields as FourViewHolder but is built on
            // mall_shop_item4, so it is bound with the same four-slot cap.
            FourViewHolder1 fourViewHolder = (FourViewHolder1) holder;
            fourViewHolder.tvShopName.setText(list.get(position).getSeller_name());
            fourViewHolder.tvShopMsg.setText(list.get(position).getSeller_notice());
            fourViewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    if (!UserManger.isLogin()) {
                        Toast.makeText(context, "你尚未登录，请登录", Toast.LENGTH_LONG).show();
                        intent.setClass(context, LoginAty.class);
                        context.startActivity(intent);
                    } else {
                        intent.putExtra("id", Integer.valueOf(list.get(position).getId()));
                        intent.setClass(context, ShopAty.class);
                        context.startActivity(intent);
                    }
                }
            });
            fourViewHolder.tvDistance.setText(list.get(position).getDistance() / 1000.0 + "km");
            for (int i = 0; i < list.get(position).getList().size(); i++) {
                if (i < 4) {
                    fourViewHolder.imgs.get(i).setImageURI(list.get(position).getList().get(i).getImg().getThumb());
                    fourViewHolder.prices.get(i).setVisibility(View.VISIBLE);
                    fourViewHolder.prices.get(i).setText(list.get(position).getList().get(i).getShop_price());
                    final int finalI = i;
                    fourViewHolder.imgs.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("id", list.get(position).getList().get(finalI).getGoods_id());
                            intent.setClass(context, GoodDetailsAty.class);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        } else if (holder instanceof FiveViewHolder) {
            // FiveViewHolder holds four image and price pairs, and the cap of four below matches
            // that count.
            FiveViewHolder fiveViewHolder = (FiveViewHolder) holder;
            fiveViewHolder.tvShopName.setText(list.get(position).getSeller_name());
            fiveViewHolder.tvShopMsg.setText(list.get(position).getSeller_notice());
            fiveViewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    if (!UserManger.isLogin()) {
                        Toast.makeText(context, "你尚未登录，请登录", Toast.LENGTH_LONG).show();
                        intent.setClass(context, LoginAty.class);
                        context.startActivity(intent);
                    } else {
                        intent.putExtra("id", Integer.valueOf(list.get(position).getId()));
                        intent.setClass(context, ShopAty.class);
                        context.startActivity(intent);
                    }
                }
            });
            fiveViewHolder.tvDistance.setText(list.get(position).getDistance() / 1000.0 + "km");
            for (int i = 0; i < list.get(position).getList().size(); i++) {
                if (i < 4) {
                    fiveViewHolder.imgs.get(i).setImageURI(list.get(position).getList().get(i).getImg().getThumb());
                    fiveViewHolder.prices.get(i).setVisibility(View.VISIBLE);
                    fiveViewHolder.prices.get(i).setText(list.get(position).getList().get(i).getShop_price());
                    final int finalI = i;
                    fiveViewHolder.imgs.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("id", list.get(position).getList().get(finalI).getGoods_id());
                            intent.setClass(context, GoodDetailsAty.class);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        } else if (holder instanceof SixViewHolder) {
            // Six-slot branch for row 2 on mall_shop_item3; the cap of six matches the six views
            // in each of the holder's lists.
            SixViewHolder sixViewHolder = (SixViewHolder) holder;
            sixViewHolder.tvShopName.setText(list.get(position).getSeller_name());
            sixViewHolder.tvShopMsg.setText(list.get(position).getSeller_notice());
            sixViewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    if (!UserManger.isLogin()) {
                        Toast.makeText(context, "你尚未登录，请登录", Toast.LENGTH_LONG).show();
                        intent.setClass(context, LoginAty.class);
                        context.startActivity(intent);
                    } else {
                        intent.putExtra("id", Integer.valueOf(list.get(position).getId()));
                        intent.setClass(context, ShopAty.class);
                        context.startActivity(intent);
                    }
                }
            });
            sixViewHolder.tvDistance.setText(list.get(position).getDistance() / 1000.0 + "km");
            for (int i = 0; i < list.get(position).getList().size(); i++) {
                if (i < 6) {
                    sixViewHolder.imgs.get(i).setImageURI(list.get(position).getList().get(i).getImg().getThumb());
                    sixViewHolder.prices.get(i).setVisibility(View.VISIBLE);
                    sixViewHolder.prices.get(i).setText(list.get(position).getList().get(i).getShop_price());
                    final int finalI = i;
                    sixViewHolder.imgs.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("id", list.get(position).getList().get(finalI).getGoods_id());
                            intent.setClass(context, GoodDetailsAty.class);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        }

    }

    /**
     * The position is returned as the view type, so every row gets a distinct type and
     * onCreateViewHolder chooses its layout from the index alone. As a result, holders are never
     * shared between different row indices.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holder for the three-slot layout; imgs and prices are kept parallel, holding the views in
     * pic1..pic3 and price1..price3 order, so the binding loop can address slot i in both.
     */
    public class ThreeViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView ivOne, ivTwo, ivThree;
        public TextView tvDistance, tvOne, tvTwo, tvThree, tvMore;
        /**
         * The order of the adds below defines each slot's index; reordering them would put a goods
         * image above the wrong price.
         */
        List<SimpleDraweeView> imgs = new ArrayList<>();
        List<TextView> prices = new ArrayList<>();
        TextView tvShopName, tvShopMsg;

        public ThreeViewHolder(View view) {
            super(view);
            ivOne = (SimpleDraweeView) view.findViewById(R.id.iv_pic1);
            ivTwo = (SimpleDraweeView) view.findViewById(R.id.iv_pic2);
            ivThree = (SimpleDraweeView) view.findViewById(R.id.iv_pic3);

            imgs.add(ivOne);
            imgs.add(ivTwo);
            imgs.add(ivThree);

            tvOne = (TextView) view.findViewById(R.id.tv_price1);
            tvTwo = (TextView) view.findViewById(R.id.tv_price2);
            tvThree = (TextView) view.findViewById(R.id.tv_price3);

            prices.add(tvOne);
            prices.add(tvTwo);
            prices.add(tvThree);

            tvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
            tvShopMsg = (TextView) view.findViewById(R.id.tv_shop_msg);
            tvDistance = (TextView) view.findViewById(R.id.tv_distance);
            tvMore = (TextView) view.findViewById(R.id.tv_more);
        }

    }

    //四个元素
    public class FourViewHolder extends RecyclerView.ViewHolder {
        /**
         * Same shape as ThreeViewHolder plus a fourth image and price view; both lists have four
         * entries, matching the bind cap of 4.
         */
        public SimpleDraweeView ivOne, ivTwo, ivThree, ivFour;
        public TextView tvDistance, tvOne, tvTwo, tvThree, tvFour, tvMore;
        List<SimpleDraweeView> imgs = new ArrayList<>();
        List<TextView> prices = new ArrayList<>();
        TextView tvShopName, tvShopMsg;

        public FourViewHolder(View view) {
            super(view);
            ivOne = (SimpleDraweeView) view.findViewById(R.id.iv_pic1);
            ivTwo = (SimpleDraweeView) view.findViewById(R.id.iv_pic2);
            ivThree = (SimpleDraweeView) view.findViewById(R.id.iv_pic3);
            ivFour = (SimpleDraweeView) view.findViewById(R.id.iv_pic4);

            imgs.add(ivOne);
            imgs.add(ivTwo);
            imgs.add(ivThree);
            imgs.add(ivFour);

            tvOne = (TextView) view.findViewById(R.id.tv_price1);
            tvTwo = (TextView) view.findViewById(R.id.tv_price2);
            tvThree = (TextView) view.findViewById(R.id.tv_price3);
            tvFour = (TextView) view.findViewById(R.id.tv_price4);

            prices.add(tvOne);
            prices.add(tvTwo);
            prices.add(tvThree);
            prices.add(tvFour);

            tvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
            tvShopMsg = (TextView) view.findViewById(R.id.tv_shop_msg);
            tvDistance = (TextView) view.findViewById(R.id.tv_distance);
            tvMore = (TextView) view.findViewById(R.id.tv_more);
        }

    }

    /**
     * 四个元素
     */
    public class FourViewHolder1 extends RecyclerView.ViewHolder {
        /**
         * Field for field the same as FourViewHolder; only the layout it is created on differs
         * (mall_shop_item4).
         */
        public SimpleDraweeView ivOne, ivTwo, ivThree, ivFour;
        public TextView tvDistance, tvOne, tvTwo, tvThree, tvFour, tvMore;
        List<SimpleDraweeView> imgs = new ArrayList<>();
        List<TextView> prices = new ArrayList<>();
        TextView tvShopName, tvShopMsg;

        public FourViewHolder1(View view) {
            super(view);
            ivOne = (SimpleDraweeView) view.findViewById(R.id.iv_pic1);
            ivTwo = (SimpleDraweeView) view.findViewById(R.id.iv_pic2);
            ivThree = (SimpleDraweeView) view.findViewById(R.id.iv_pic3);
            ivFour = (SimpleDraweeView) view.findViewById(R.id.iv_pic4);

            imgs.add(ivOne);
            imgs.add(ivTwo);
            imgs.add(ivThree);
            imgs.add(ivFour);

            tvOne = (TextView) view.findViewById(R.id.tv_price1);
            tvTwo = (TextView) view.findViewById(R.id.tv_price2);
            tvThree = (TextView) view.findViewById(R.id.tv_price3);
            tvFour = (TextView) view.findViewById(R.id.tv_price4);

            prices.add(tvOne);
            prices.add(tvTwo);
            prices.add(tvThree);
            prices.add(tvFour);

            tvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
            tvShopMsg = (TextView) view.findViewById(R.id.tv_shop_msg);
            tvDistance = (TextView) view.findViewById(R.id.tv_distance);
            tvMore = (TextView) view.findViewById(R.id.tv_more);
        }
    }

    /**
     * Looks up and lists only four image and price views from mall_shop_item5, matching the bind
     * cap of 4 used for it.
     */
    public class FiveViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView ivOne, ivTwo, ivThree, ivFour;
        public TextView tvDistance, tvOne, tvTwo, tvThree, tvFour, tvMore;
        List<SimpleDraweeView> imgs = new ArrayList<>();
        List<TextView> prices = new ArrayList<>();
        TextView tvShopName, tvShopMsg;


        public FiveViewHolder(View view) {
            super(view);
            ivOne = (SimpleDraweeView) view.findViewById(R.id.iv_pic1);
            ivTwo = (SimpleDraweeView) view.findViewById(R.id.iv_pic2);
            ivThree = (SimpleDraweeView) view.findViewById(R.id.iv_pic3);
            ivFour = (SimpleDraweeView) view.findViewById(R.id.iv_pic4);

            imgs.add(ivOne);
            imgs.add(ivTwo);
            imgs.add(ivThree);
            imgs.add(ivFour);

            tvOne = (TextView) view.findViewById(R.id.tv_price1);
            tvTwo = (TextView) view.findViewById(R.id.tv_price2);
            tvThree = (TextView) view.findViewById(R.id.tv_price3);
            tvFour = (TextView) view.findViewById(R.id.tv_price4);

            prices.add(tvOne);
            prices.add(tvTwo);
            prices.add(tvThree);
            prices.add(tvFour);

            tvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
            tvShopMsg = (TextView) view.findViewById(R.id.tv_shop_msg);
            tvDistance = (TextView) view.findViewById(R.id.tv_distance);
            tvMore = (TextView) view.findViewById(R.id.tv_more);
        }


    }

    /**
     * Holder for the six-slot layout; imgs and prices each get six views, in pic1..pic6 and
     * price1..price6 order.
     */
    public class SixViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView ivOne, ivTwo, ivThree, ivFour, ivFive, ivSix;
        public TextView tvDistance, tvOne, tvTwo, tvThree, tvFour, tvFive, tvSix, tvMore;
        /**
         * Index i in onBindViewHolder addresses this list and prices together, so both must keep
         * the same length and order.
         */
        List<SimpleDraweeView> imgs = new ArrayList<>();
        List<TextView> prices = new ArrayList<>();
        TextView tvShopName, tvShopMsg;


        public SixViewHolder(View view) {
            super(view);
            ivOne = (SimpleDraweeView) view.findViewById(R.id.iv_pic1);
            ivTwo = (SimpleDraweeView) view.findViewById(R.id.iv_pic2);
            ivThree = (SimpleDraweeView) view.findViewById(R.id.iv_pic3);
            ivFour = (SimpleDraweeView) view.findViewById(R.id.iv_pic4);
            ivFive = (SimpleDraweeView) view.findViewById(R.id.iv_pic5);
            ivSix = (SimpleDraweeView) view.findViewById(R.id.iv_pic6);

            imgs.add(ivOne);
            imgs.add(ivTwo);
            imgs.add(ivThree);
            imgs.add(ivFour);
            imgs.add(ivFive);
            imgs.add(ivSix);

            tvOne = (TextView) view.findViewById(R.id.tv_price1);
            tvTwo = (TextView) view.findViewById(R.id.tv_price2);
            tvThree = (TextView) view.findViewById(R.id.tv_price3);
            tvFour = (TextView) view.findViewById(R.id.tv_price4);
            tvFive = (TextView) view.findViewById(R.id.tv_price5);
            tvSix = (TextView) view.findViewById(R.id.tv_price6);

            prices.add(tvOne);
            prices.add(tvTwo);
            prices.add(tvThree);
            prices.add(tvFour);
            prices.add(tvFive);
            prices.add(tvSix);

            tvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
            tvShopMsg = (TextView) view.findViewById(R.id.tv_shop_msg);
            tvMore = (TextView) view.findViewById(R.id.tv_more);
            tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        }

    }
}
