// Stand-in for the app's backend: one method per path, each answer computed from the request
// and the state. Paths and field names are the ones the app's models and entity beans use.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.time.temporal.ChronoUnit;

import server.State.Address;
import server.State.Card;
import server.State.Entry;
import server.State.Order;
import server.State.Pool;
import server.State.Product;
import server.State.User;

class Api {
    /** Score type that pays once per user (binding a phone). */
    static final String TYPE_SCORE_BIND_PHONE = "12";
    private static final String[][] QUESTIONS = {
            {"1", "一年有几个季节？", "两个", "三个", "四个", "五个", "2"},
            {"1", "太阳从哪个方向升起？", "东方", "西方", "南方", "北方", "0"},
            {"1", "水在标准大气压下多少度沸腾？", "50度", "80度", "100度", "120度", "2"},
            {"1", "一周有几天？", "五天", "六天", "七天", "八天", "2"},
            {"1", "熊猫最爱吃什么？", "竹子", "苹果", "鱼", "米饭", "0"},
            {"1", "彩虹有几种颜色？", "五种", "六种", "七种", "八种", "2"},
            {"2", "3 + 5 = ?", "7", "8", "9", "10", "1"},
            {"2", "6 × 7 = ?", "36", "42", "48", "49", "1"},
            {"2", "100 ÷ 4 = ?", "20", "25", "30", "40", "1"},
            {"2", "15 - 9 = ?", "5", "6", "7", "8", "1"},
            {"2", "2 的 5 次方是多少？", "16", "25", "32", "64", "2"},
            {"2", "一打是几个？", "10", "12", "20", "24", "1"},
    };

    private final State s;

    Api(State s) {
        this.s = s;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> ok(String msg, Object body) {
        return m("resultCode", 1, "resultMsg", msg, "resultBody", body);
    }

    static Map<String, Object> ok(Object body) {
        return ok("操作成功", body);
    }

    static Map<String, Object> fail(String msg) {
        return m("resultCode", 0, "resultMsg", msg);
    }

    private static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double d(Map<String, String> p, String k) {
        return num(p.get(k));
    }

    private static int i(Map<String, String> p, String k) {
        return (int) d(p, k);
    }

    private static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    private static String date(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    /** Answers the path, or null when no such path is served. */
    Object call(String path, Map<String, String> p, String token) {
        switch (path) {
            case "user/login": return login(p);
            case "config/randomImg": return randomImg();
            case "question/get_pk_ques_by_type": return questions(p);
            case "app/getIntegralCacheTypeNew": return ok(m("list", s.types));
            case "app/getSkinIntegralCacheType": return ok(m("list", s.skinTypes));
            case "app/getProductByType": return productsByType(i(p, "typeId"));
            case "app/searchProduct": return search(str(p, "keyword"));
            case "user_exchange/getExchangeDetail": return exchangeDetail();
        }
        User u = token == null ? null : s.tokens.get(token);
        String byId = "app/user-address/getUserAddressById/";
        if (path.startsWith(byId)) {
            return u == null ? fail("请先登录") : ok(m("userAddress", address(u, (int) num(path.substring(byId.length())))));
        }
        switch (path) {
            case "user/getUserInfo": case "user/bindAccount": case "app/addScore": case "app/addActive": case "app/getSignData":
            case "app/signIn": case "app/supSignIn": case "user_exchange/toRanking": case "app/getSkinOrder": case "app/updateSkinOrder":
            case "app/exchangeScoreCode":
            case "app/exchangeSkin": case "app/exchangeNewUserWelfare": case "feedback/feedback":
            case "user_exchange/updateWelfareExchangeOrder": case "app/user-address/getUserDefaultAddress":
            case "app/user-address/getUserAddressList": case "app/user-address/saveUserAddress":
            case "user_exchange/getNewExchangeAllList": case "user_exchange/getExchangeList":
            case "user_exchange/hasTowerCount": case "user_exchange/hasOldTowerRecord":
            case "user_exchange/getWelfareExchangeOrder": case "user_exchange/toNewQueueWelfareExchange":
            case "user_exchange/getNewExchangeById": case "user_exchange/getExchangeById":
            case "user_exchange/getUserDrawCount": case "user_exchange/getLastQueueInfo":
            case "user_exchange/getFragmentRecord": case "user_exchange/getExchangeFragment":
            case "user_exchange/getLastExchangeFragment": case "user_exchange/getLastDrawInfo":
            case "user_exchange/getOutTimeFragmentRecordByBatchId": case "user_exchange/drawFragment":
            case "user_exchange/helpList": case "user_exchange/hasOldRecord":
            case "user_exchange/newJumpRanking": case "user_exchange/jumpRanking":
            case "user_exchange/newAddJump": case "user_exchange/addJump":
            case "user_exchange/getSprintCardRecord": case "user_exchange/getSprintCard":
            case "user_exchange/newUseSprintCard": case "user_exchange/useSprintCard":
            case "user_exchange/getHelpInfo": case "user_exchange/newFriendHelp": case "user_exchange/friendHelp":
            case "user_exchange/receiveNew": case "user_exchange/receiveOld": case "user_exchange/getReceivingOrder":
            case "app/getFragmentOrder": case "app/updateFragmentOrder": case "user_exchange/updateQueueStatus":
            case "app/getHighPriceProduct": case "app/getRandomTowerProduct": case "app/canPopTower":
            case "user_exchange/hasTowerPop": case "user_exchange/getBackpack":
            case "user_exchange/getOutTimeFragmentList": case "customer/getMessageList": case "customer/addMessage":
            case "app/getRafflePoolProduct": case "app/putRafflePoolTicket": case "app/getRafflePoolRecord":
            case "app/getCardInfo": case "app/addCard": case "app/drawCardFragment": case "app/composeCard":
            case "app/getClockInInfo": case "app/clockIn": case "app/oneLineReward": case "app/getRafflePoolLastDraw":
                return u == null ? fail("请先登录") : withUser(path, p, u);
        }
        return null;
    }

    private Object withUser(String path, Map<String, String> p, User u) {
        switch (path) {
            case "user/getUserInfo": return ok(user(u));
            case "user/bindAccount": return bind(u, p);
            case "app/addScore": return addScore(u, p);
            case "app/addActive": return addActive(u, i(p, "count"));
            case "app/getSignData": return signData(u);
            case "app/signIn": return sign(u);
            case "app/supSignIn": return supSign(u);
            case "app/exchangeScoreCode": return exchangeCode(u, str(p, "code"));
            case "feedback/feedback": return feedback(u, p);
            case "app/getRafflePoolProduct": return ok(raffle(u, i(p, "page")));
            case "app/putRafflePoolTicket": return putTicket(u, i(p, "id"));
            case "app/getRafflePoolRecord": s.raffle(); return ok(m("list", u.raffleRecords));
            case "app/getRafflePoolLastDraw": return lastRaffleDraw(u);
            case "app/getCardInfo": return ok(cardInfo(u));
            case "app/addCard": return addCard(u, i(p, "type"));
            case "app/drawCardFragment": u.cardFragments++; return ok("卡牌碎片+1", cardInfo(u));
            case "app/composeCard": return composeCard(u);
            case "app/getClockInInfo": return ok(clockInfo(u));
            case "app/clockIn": return clockIn(u);
            case "app/oneLineReward": u.oneLineReward = true; return ok("获得一次商品免费选", m("oneLineReward", true));
            case "app/user-address/getUserDefaultAddress": return ok(m("userAddress", defaultAddress(u)));
            case "app/user-address/getUserAddressList": return ok(m("list", u.addresses));
            case "app/user-address/saveUserAddress": return saveAddress(u, p);
            case "user_exchange/getBackpack": return backpack(u);
            case "user_exchange/getOutTimeFragmentList": return outTimeFragments(u);
            case "customer/getMessageList": return messages(u, Math.max(1, i(p, "page")));
            case "customer/addMessage": return addMessage(u, p);
            case "user_exchange/getNewExchangeAllList": case "user_exchange/getExchangeList": return exchangeList(u);
            case "user_exchange/hasTowerCount": return hasTowerCount(u);
            case "user_exchange/hasOldTowerRecord": return hasOld(u, i(p, "type"));
            case "user_exchange/hasOldRecord": return hasOld(u, 0);
            case "user_exchange/toNewQueueWelfareExchange": {
                Product pr = s.products.get(i(p, "pid"));
                if (pr == null) return fail("商品不存在或已下架");
                return createOrder(u, pr, i(p, "type") > 0 ? i(p, "type") : pr.type, i(p, "doTask"), p, 0, null);
            }
            case "user_exchange/toRanking": { // type here is the account's platform: 1 QQ, 2 WeChat, 3 Alipay
                Product pr = s.products.get(i(p, "id") > 0 ? i(p, "id") : 1);
                if (pr == null) return fail("商品不存在或已下架");
                return createOrder(u, pr, pr.type, i(p, "doTask"), p, Math.max(1, i(p, "type")), null);
            }
            case "app/exchangeSkin": case "app/exchangeNewUserWelfare": {
                Product pr = s.products.get(i(p, "pid"));
                if (pr == null) return fail("商品不存在或已下架");
                Map<String, String> skin = new LinkedHashMap<>();
                for (String k : new String[]{"gameType", "loginType", "platform", "serviceArea", "gameId", "contact", "remark", "contactType"}) {
                    skin.put(k, str(p, k));
                }
                int doTask = path.equals("app/exchangeSkin") ? 1 : i(p, "doTask");
                return createOrder(u, pr, i(p, "type") > 0 ? i(p, "type") : pr.type, doTask, p, 0, skin);
            }
            case "user_exchange/getLastExchangeFragment": return lastFragment(u);
            case "user_exchange/getLastDrawInfo": return lastDraw(u);
            case "user_exchange/getUserDrawCount": return ok(m("count", s.pool(u, i(p, "pid"), str(p, "type")).count));
            case "user_exchange/getLastQueueInfo": return lastQueue(u, i(p, "pid"));
            case "user_exchange/getFragmentRecord": return fragmentRecord(u, i(p, "pid"));
            case "user_exchange/getExchangeFragment": return fragments(u, s.pool(u, i(p, "pid"), str(p, "type")));
            case "user_exchange/getOutTimeFragmentRecordByBatchId": return expiredBatch(u, i(p, "batchId"));
            case "user_exchange/drawFragment": return draw(u, s.pool(u, i(p, "pid"), str(p, "type")));
            case "app/getHighPriceProduct": return highPrice(u, i(p, "typeId"));
            case "app/getRandomTowerProduct": {
                List<Product> list = new ArrayList<>(s.products.values());
                list.removeIf(pr -> !claimable(u, pr));
                return ok(m("product", pick(list)));
            }
            case "app/canPopTower": return canPopTower(u);
            case "user_exchange/hasTowerPop": return towerPop(u);
            case "user_exchange/getHelpInfo": case "user_exchange/newFriendHelp": case "user_exchange/friendHelp": {
                Order o = s.orders.get(i(p, "id"));
                if (o == null) return fail("助力的场次不存在");
                return path.endsWith("getHelpInfo") ? helpInfo(o) : friendHelp(u, o);
            }
        }
        Order o = s.orders.get(i(p, "id"));
        if (o == null && path.equals("user_exchange/getWelfareExchangeOrder") && i(p, "id") <= 0) {
            for (Order last : s.orders.values()) if (last.user == u) o = last;
        }
        if (o == null || o.user != u) return fail("查询不到您的兑奖信息或商品已下架");
        if (s.status(o) == 1) s.refresh(o);
        switch (path) {
            case "user_exchange/getNewExchangeById": case "user_exchange/getExchangeById": return ok(ranking(u, o));
            case "user_exchange/newJumpRanking": case "user_exchange/jumpRanking": return jump(u, o);
            case "user_exchange/newAddJump": case "user_exchange/addJump": return addJump(u, o);
            case "user_exchange/getSprintCardRecord": case "user_exchange/getSprintCard": return cardRecord(u, o);
            case "user_exchange/newUseSprintCard": case "user_exchange/useSprintCard": return useCard(u, o, i(p, "cardId"));
            case "user_exchange/helpList": return ok(m("list", o.helpers));
            case "user_exchange/receiveNew": case "user_exchange/receiveOld": return receive(u, o);
            case "user_exchange/getWelfareExchangeOrder": return ok(realOrder(o));
            case "user_exchange/getReceivingOrder": return ok(m("id", o.id, "pid", o.product.pid, "name", o.product.name,
                    "img", o.product.img, "num", o.orderNo, "status", s.status(o), "account", o.account,
                    "remarks", o.remarks, "userAddress", address(u, o.addressId)));
            case "user_exchange/updateQueueStatus": return ok(m("id", o.id, "status", s.status(o)));
            case "app/getSkinOrder": return ok(skinOrder(o));
            case "app/updateSkinOrder": {
                if (str(p, "serviceArea").isEmpty() || str(p, "gameId").isEmpty()) return fail("请填写区服和角色名");
                for (String k : new String[]{"loginType", "platform", "serviceArea", "gameId"}) o.skin.put(k, str(p, k));
                return ok("修改成功", "success");
            }
            case "app/getFragmentOrder": return ok(m("id", o.id, "pid", o.product.pid, "name", o.product.name,
                    "img", o.product.img, "num", o.orderNo, "account", o.account, "type", o.accountType));
            case "app/updateFragmentOrder": {
                if (str(p, "account").isEmpty()) return fail("请输入账号信息");
                o.account = str(p, "account");
                o.accountType = i(p, "type");
                if (o.stage == 4) o.stage = 5;
                return ok("修改成功", "success");
            }
            default: { // user_exchange/updateWelfareExchangeOrder
                int aid = i(p, "addressId");
                if (aid != 0 && address(u, aid) == null) return fail("地址不存在");
                o.remarks = str(p, "remarks");
                o.addressId = aid;
                if (o.stage == 4) o.stage = 5;
                return ok("修改成功", null);
            }
        }
    }

    // ---- users, coins, activity points, sign-in

    private Object login(Map<String, String> p) {
        if (str(p, "account").isEmpty()) return fail("请输入账号");
        String platform = str(p, "platform").isEmpty() ? "Phone" : str(p, "platform");
        return ok("登录成功", user(s.login(platform, str(p, "account"), str(p, "name"), str(p, "iconUrl"))));
    }

    /** Binds a QQ / WeChat account to the user; one bound to another user moves only on replace=1. */
    private Object bind(User u, Map<String, String> p) {
        if (str(p, "openId").isEmpty() || !str(p, "platform").matches("QQ|Wechat")) return fail("授权失败");
        String key = str(p, "platform") + ":" + str(p, "openId");
        User other = s.accounts.get(key);
        if (other != null && other != u && i(p, "replace") != 1) {
            return m("resultCode", 0, "resultMsg", "该账号已绑定其他账号", "resultBody", m(
                    "oldAccount", m("uid", String.valueOf(other.uid), "name", other.name, "iconUrl", other.iconUrl),
                    "newAccount", m("uid", String.valueOf(u.uid), "name", u.name, "iconUrl", u.iconUrl)));
        }
        s.accounts.put(key, u);
        u.platform = str(p, "platform");
        return ok("绑定成功", user(u));
    }

    private Map<String, Object> user(User u) {
        return m("uid", String.valueOf(u.uid), "userId", String.valueOf(u.uid), "name", u.name, "iconUrl", u.iconUrl,
                "token", u.token, "loginPlatform", u.platform, "integral", u.integral, "active", u.active);
    }

    private Object addScore(User u, Map<String, String> p) {
        double score = d(p, "score");
        if (score <= 0) return fail("金币数量有误");
        String type = str(p, "type");
        if (TYPE_SCORE_BIND_PHONE.equals(type)) {
            if (u.scoreTypesOnce.contains(type)) return fail("该奖励已经领取过了");
            u.scoreTypesOnce.add(type);
        }
        u.integral += score;
        return ok("金币+" + (int) score, m("rewardScore", score, "integral", u.integral));
    }

    private Object addActive(User u, int count) {
        if (count <= 0) return fail("活跃度数量有误");
        u.active += count;
        return ok("活跃度+" + count, m("rewardActive", count, "active", u.active));
    }

    private Object exchangeCode(User u, String code) {
        if (code.isEmpty()) return fail("请输入兑换码");
        if (s.redeemedCodes.containsKey(code)) return fail("该兑换码已被使用");
        Integer coins = s.codes.remove(code);
        if (coins == null) return fail("兑换码无效");
        s.redeemedCodes.put(code, u.uid);
        u.integral += coins;
        return ok("兑换成功", m("rewardScore", coins, "integral", u.integral));
    }

    /** Brings the 7-day cycle up to today; true when yesterday alone was missed (make-up open). */
    private boolean normalize(User u) {
        if (u.lastSign == null) return false;
        long gap = ChronoUnit.DAYS.between(u.lastSign, s.today());
        if (gap > 2 || gap >= 1 && u.signDays >= 7) u.signDays = 0;
        return gap == 2 && u.signDays > 0;
    }

    private boolean sixHasExchange(User u) {
        for (Order o : s.orders.values()) if (o.user == u && o.product.pid == 1) return true;
        return false;
    }

    private Object signData(User u) {
        boolean sup = normalize(u);
        return ok(m("sign", u.signDays, "supSign", sup, "todaySign", s.today().equals(u.lastSign),
                "sixHasExchange", sixHasExchange(u)));
    }

    private Object sign(User u) {
        boolean sup = normalize(u);
        if (s.today().equals(u.lastSign)) return fail("今日已签到");
        if (sup) u.signDays = 0; // signing instead of making up gives the make-up away
        u.signDays++;
        u.lastSign = s.today();
        return ok("签到成功", signReward(u));
    }

    private Object supSign(User u) {
        if (!normalize(u)) return fail("暂无可补签的日期");
        u.signDays++;
        u.lastSign = s.today().minusDays(1);
        return ok("补签成功", signReward(u));
    }

    private Map<String, Object> signReward(User u) {
        List<Object> f = new ArrayList<>();
        switch (u.signDays) {
            case 1: coins(u, f, 288); break;
            case 2: active(u, f, 20); break;
            case 3: coins(u, f, 888); break;
            case 4: active(u, f, 50); break;
            case 5: coins(u, f, 500); active(u, f, 30); break;
            case 6:
                if (sixHasExchange(u)) {
                    coins(u, f, 1000);
                } else {
                    u.ticketRight = true;
                    f.add(m("name", "60福券", "count", 1));
                }
                break;
            default:
                u.freeChoice++;
                f.add(m("name", "商品免费选", "count", 1));
        }
        return m("sign", u.signDays, "integral", u.integral, "active", u.active, "fragments", f);
    }

    private void coins(User u, List<Object> f, int n) {
        u.integral += n;
        f.add(m("name", "金币", "count", n));
    }

    private void active(User u, List<Object> f, int n) {
        u.active += n;
        f.add(m("name", "活跃度", "count", n));
    }

    private Object feedback(User u, Map<String, String> p) {
        if (str(p, "content").isEmpty()) return fail("请输入反馈内容");
        s.feedback.add(u.uid + "|" + str(p, "contact") + "|" + str(p, "content"));
        return ok("提交成功，感谢您的反馈", null);
    }

    /** Customer-service messages, newest first, ten a page. */
    private Object messages(User u, int page) {
        List<Map<String, Object>> list = new ArrayList<>(u.messages);
        Collections.reverse(list);
        int from = Math.min(list.size(), (page - 1) * 10);
        return ok(m("list", new ArrayList<>(list.subList(from, Math.min(list.size(), from + 10)))));
    }

    private Object addMessage(User u, Map<String, String> p) {
        if (i(p, "type") < 1 || i(p, "type") > 6) return fail("请选择问题类型");
        if (str(p, "content").isEmpty()) return fail("请输入问题描述");
        u.messages.add(m("type", i(p, "type"), "status", 1, "content", str(p, "content"),
                "createDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(s.now()))));
        return ok("提交成功", null);
    }

    // ---- raffle pool, cards, clock-in

    /** Page 0: the open period's products with the tickets in them; 1: the next period's, none yet. */
    private Map<String, Object> raffle(User u, int page) {
        State.Raffle r = s.raffle();
        List<Object> list = new ArrayList<>();
        List<Object> jackpots = new ArrayList<>();
        List<String> images = new ArrayList<>();
        String[][] prizes = {{"66金币", "gold"}, {"2活跃度", "star"}, {"128金币", "gold"}, {"5活跃度", "star"},
                {"20活跃度", "star"}, {"488金币", "gold"}, {"冲刺卡", "rush_card"}};
        for (String[] prize : prizes) {
            jackpots.add(m("name", prize[0], "img_url", State.IMAGES + "raffle/" + prize[1] + ".png"));
        }
        if (page == 0) {
            for (State.RaffleItem it : r.items) {
                int all = 0;
                for (Map.Entry<User, Integer> t : it.tickets.entrySet()) {
                    all += t.getValue();
                    if (!images.contains(t.getKey().iconUrl)) images.add(t.getKey().iconUrl);
                }
                list.add(m("id", it.id, "name", it.product.name, "img_url", it.product.img,
                        "drawCount", it.tickets.getOrDefault(u, 0), "allDrawCount", all));
                jackpots.add(m("name", it.product.name, "img_url", it.product.img));
            }
        } else {
            for (Product pr : s.raffleProducts(r.id + 1)) {
                list.add(m("id", 0, "name", pr.name, "img_url", pr.img, "drawCount", 0, "allDrawCount", 0));
                jackpots.add(m("name", pr.name, "img_url", pr.img));
            }
        }
        return m("countDown", Math.max(0, r.endAt - s.now()), "list", list, "jackpots", jackpots, "images", images);
    }

    private Object putTicket(User u, int id) {
        for (State.RaffleItem it : s.raffle().items) {
            if (it.id == id) {
                it.tickets.merge(u, 1, Integer::sum);
                return ok("投券成功，开奖后自动发放奖励", raffle(u, 0));
            }
        }
        return fail("本期抽奖已结束");
    }

    /** The prizes of drawn periods the user has not been shown yet (newest first); then they count as shown. */
    private Object lastRaffleDraw(User u) {
        s.raffle();
        List<Map<String, Object>> list = new ArrayList<>(u.raffleRecords.subList(0, u.raffleRecords.size() - u.raffleShown));
        u.raffleShown = u.raffleRecords.size();
        return ok(m("list", list));
    }

    private Map<String, Object> cardInfo(User u) {
        return m("count", u.collectCards, "fragments", u.cardFragments, "sign", s.today().equals(u.cardTasks.get(2)),
                "share", s.today().equals(u.cardTasks.get(3)), "luckyBag", s.today().equals(u.cardTasks.get(4)),
                "records", u.cardRecords);
    }

    /** type 1 a rewarded video (any number), 2 today's sign-in, 3 a share, 4 the lucky bag (1-3 cards); 2-4 once a day. */
    private Object addCard(User u, int type) {
        String[] titles = {"", "观看视频", "每日签到", "分享好友", "幸运福袋"};
        if (type < 1 || type > 4) return fail("任务不存在");
        if (type == 2 && !s.today().equals(u.lastSign)) return fail("请先完成今日签到");
        if (type > 1) {
            if (s.today().equals(u.cardTasks.get(type))) return fail("今日已领取过啦，明天再来吧");
            u.cardTasks.put(type, s.today());
        }
        int n = type == 4 ? 1 + s.random.nextInt(3) : 1;
        return ok("卡片+" + n, cardAdded(u, titles[type], n));
    }

    private Map<String, Object> cardAdded(User u, String title, int n) {
        u.collectCards += n;
        u.cardRecords.add(0, m("title", title, "count", n, "createDate", date(s.now())));
        return cardInfo(u);
    }

    private Object composeCard(User u) {
        if (u.cardFragments < State.CARD_FRAGMENTS) return fail("碎片不足，继续抽取碎片吧");
        u.cardFragments -= State.CARD_FRAGMENTS;
        return ok("合成成功，卡片+1", cardAdded(u, "碎片合成", 1));
    }

    private Map<String, Object> clockInfo(User u) {
        if (!s.today().equals(u.clockDate)) {
            u.clockDate = s.today();
            u.clockTimes = 0;
        }
        return m("days", u.clockDays, "times", u.clockTimes, "todayDone", u.clockTimes >= State.CLOCK_IN_TIMES);
    }

    /** One clock-in; the day's last one counts the day, and the tenth day earns a free choice. */
    private Object clockIn(User u) {
        clockInfo(u);
        if (u.clockTimes >= State.CLOCK_IN_TIMES) return fail("今日打卡已完成，明天再来吧");
        u.clockTimes++;
        String msg = "打卡成功";
        boolean reward = false;
        if (u.clockTimes == State.CLOCK_IN_TIMES) {
            u.clockDays++;
            msg = "今日打卡完成";
            if (u.clockDays >= State.CLOCK_IN_DAYS) {
                u.clockDays = 0;
                u.freeChoice++;
                reward = true;
                msg = "打卡满" + State.CLOCK_IN_DAYS + "天，获得一次商品免费选";
            }
        }
        Map<String, Object> body = clockInfo(u);
        body.put("reward", reward);
        return ok(msg, body);
    }

    // ---- welfare types, products, images, questions

    private Object search(String keyword) {
        List<Product> list = new ArrayList<>();
        for (Product pr : s.products.values()) {
            if (!keyword.isEmpty() && pr.name.contains(keyword)) list.add(pr);
        }
        return ok(m("list", list));
    }

    private Object productsByType(int typeId) {
        List<Product> list = new ArrayList<>();
        for (Product pr : s.products.values()) {
            if (pr.typeId == typeId || (typeId == 1 || typeId == 5) && pr.isHot) list.add(pr);
        }
        return ok(m("list", list));
    }

    private Object randomImg() {
        s.barrageAsks++;
        List<String> all = new ArrayList<>();
        for (int k = 1; k <= s.barrageImages; k++) all.add(State.IMAGES + "barrage/" + k + ".png");
        Collections.shuffle(all, s.random);
        return ok(m("list", new ArrayList<>(all.subList(0, Math.min(10, all.size())))));
    }

    private Object questions(Map<String, String> p) {
        String type = str(p, "type");
        int count = i(p, "count") > 0 ? i(p, "count") : 5;
        List<Map<String, Object>> bank = new ArrayList<>();
        for (int round = 0; round < 2 && bank.isEmpty(); round++) {
            for (int k = 0; k < QUESTIONS.length; k++) {
                String[] q = QUESTIONS[k];
                if (round == 1 || q[0].equals(type)) {
                    bank.add(m("id", k + 1, "type", q[0], "title", q[1], "options", new String[]{q[2], q[3], q[4], q[5]},
                            "answer", Integer.parseInt(q[6])));
                }
            }
        }
        Collections.shuffle(bank, s.random);
        return ok(m("list", new ArrayList<>(bank.subList(0, Math.min(count, bank.size())))));
    }

    private Product pick(List<Product> list) {
        return list.isEmpty() ? null : list.get(s.random.nextInt(list.size()));
    }

    /** A product a 20-floor gift (a free choice) can claim: not the sign-in's ticket (pid 1), not one the user queues for. */
    private boolean claimable(User u, Product pr) {
        return pr.pid != 1 && running(u, pr.pid) == null;
    }

    private Object highPrice(User u, int pid) {
        Product base = s.products.get(pid);
        List<Product> list = new ArrayList<>();
        for (Product pr : s.products.values()) {
            if (pr != base && (base == null || pr.typeId == base.typeId) && claimable(u, pr)) list.add(pr);
        }
        if (list.isEmpty()) for (Product pr : s.products.values()) if (pr != base && claimable(u, pr)) list.add(pr);
        list.sort((a, b) -> b.amount - a.amount);
        return ok(m("product", pick(list.subList(0, Math.min(3, list.size())))));
    }

    // ---- addresses

    private Address address(User u, int id) {
        for (Address a : u.addresses) if (a.id == id) return a;
        return null;
    }

    private Address defaultAddress(User u) {
        for (Address a : u.addresses) if (a.isDefault) return a;
        return u.addresses.isEmpty() ? null : u.addresses.get(0);
    }

    private Object saveAddress(User u, Map<String, String> p) {
        if (str(p, "name").isEmpty() || str(p, "telephone").isEmpty() || str(p, "address").isEmpty()) {
            return fail("请填写完整的收货信息");
        }
        Address a = address(u, i(p, "id"));
        if (a == null) {
            a = new Address();
            a.id = s.nextAddress++;
            u.addresses.add(a);
        }
        a.name = str(p, "name");
        a.telephone = str(p, "telephone");
        a.address = str(p, "address");
        if ("1".equals(str(p, "isDefault")) || "true".equals(str(p, "isDefault")) || u.addresses.size() == 1) {
            for (Address other : u.addresses) other.isDefault = other == a;
        }
        return ok("保存成功", m("userAddress", a));
    }

    // ---- orders and their queues

    /**
     * doTask 1 pays the product's coins; 2 is the free exchange after watching videos; 7 (status 7)
     * spends the one-line reward; any other value spends a reward right (the sign-in ticket for
     * product 1, else a free choice).
     */
    private Object createOrder(User u, Product pr, int type, int doTask, Map<String, String> p, int accountType,
                               Map<String, String> skin) {
        for (Order o : s.orders.values()) {
            if (o.user == u && o.product == pr && s.status(o) == 1) return fail("您已在该商品的排队中");
        }
        if (doTask == 1) {
            if (u.integral < pr.amount) return fail("金币不足，快去看广告赚取金币吧");
            u.integral -= pr.amount;
        } else if (doTask == 7) { // the one-line game's last-level reward, for this exchange alone
            if (!u.oneLineReward) return fail("暂无可免费兑换的奖励");
            u.oneLineReward = false;
        } else if (doTask != 2) {
            if (pr.pid == 1 ? !u.ticketRight : u.freeChoice <= 0) return fail("暂无可免费兑换的奖励");
            if (pr.pid == 1) u.ticketRight = false;
            else u.freeChoice--;
        }
        Order o = new Order();
        o.id = s.nextOrder++;
        o.user = u;
        o.product = pr;
        o.type = type;
        o.session = s.session(pr.pid);
        o.orderNo = String.format("NO%08d", o.id);
        o.lastActive = s.now();
        o.remarks = str(p, "remarks");
        o.addressId = i(p, "addressId");
        o.account = str(p, "account");
        o.accountType = accountType;
        if (skin != null) o.skin.putAll(skin);
        for (Order prev : s.orders.values()) { // the order it follows keeps its delivery details
            if (prev.user == u && prev.orderNo.equals(str(p, "num"))) {
                if (o.addressId == 0) o.addressId = prev.addressId;
                if (o.account.isEmpty()) o.account = prev.account;
                if (o.remarks.isEmpty()) o.remarks = prev.remarks;
            }
        }
        s.refresh(o);
        s.orders.put(o.id, o);
        return ok("兑换成功", m("id", o.id, "pid", pr.pid, "integral", u.integral));
    }

    private Map<String, Object> realOrder(Order o) {
        return m("id", o.id, "pid", o.product.pid, "name", o.product.name, "img", o.product.img,
                "amount", o.product.amount, "type", o.type, "num", o.orderNo, "remarks", o.remarks,
                "addressId", o.addressId, "status", s.status(o));
    }

    private Map<String, Object> skinOrder(Order o) {
        Map<String, Object> b = m("id", o.id, "pid", o.product.pid, "amount", o.product.amount, "img", o.product.img,
                "name", o.product.name, "type", o.type, "typeId", o.product.typeId, "num", o.orderNo);
        for (String k : new String[]{"gameType", "loginType", "platform", "serviceArea", "gameId", "contact", "remark", "contactType"}) {
            b.put(k, o.skin.getOrDefault(k, ""));
        }
        return b;
    }

    private Object exchangeList(User u) {
        List<Object> list = new ArrayList<>();
        List<Order> mine = new ArrayList<>();
        for (Order o : s.orders.values()) if (o.user == u) mine.add(0, o);
        for (Order o : mine) {
            int st = s.status(o);
            if (st == 1) s.refresh(o);
            list.add(m("id", o.id, "pid", o.product.pid, "status", st, "name", o.product.name, "img", o.product.img,
                    "num", o.session.num, "ranking", s.position(o), "canTakeCount", st == 1 ? o.takeCount + o.limit : 0,
                    "countDown", Math.max(0, o.session.endAt - s.now()), "canTake", st == 1 && o.takeCount > 0,
                    "hasDrawCount", s.pool(u, o.product.pid, State.cType(o.type)).count > 0));
        }
        return ok(m("list", list));
    }

    /** Won exchanges of all users, newest first, names masked. */
    private Object exchangeDetail() {
        List<Object> list = new ArrayList<>();
        for (Order o : s.orders.values()) {
            if (o.stage < 4) continue;
            String n = o.user.name;
            list.add(0, m("name", n.charAt(0) + "**" + n.charAt(n.length() - 1), "productName", o.product.name,
                    "num", o.session.num));
        }
        return ok(m("list", list.subList(0, Math.min(50, list.size()))));
    }

    private Object hasTowerCount(User u) {
        int n = 0;
        for (Order o : s.orders.values()) {
            int st = s.status(o);
            if (o.user == u && (st == 1 && o.takeCount > 0 || st == 2 || st == 4)) n++;
        }
        return n > 0 ? ok(m("count", n)) : fail("暂无待处理的兑换");
    }

    /** Whether the user has ended orders (of the given order type; 0 = any). */
    private Object hasOld(User u, int type) {
        boolean has = false;
        for (Order o : s.orders.values()) {
            if (o.user == u && s.status(o) >= 3 && (type == 0 || o.type == type)) has = true;
        }
        return ok(m(type == 0 ? "hasOldRecord" : "hasOldTowerRecord", has));
    }

    private Order running(User u, int pid) {
        for (Order o : s.orders.values()) {
            if (o.user == u && (pid == 0 || o.product.pid == pid) && s.status(o) == 1) return o;
        }
        return null;
    }

    private Object lastQueue(User u, int pid) {
        Order o = running(u, pid);
        return o == null ? fail("暂无进行中的排队") : ok(m("id", o.id, "num", o.session.num));
    }

    private Map<String, Object> ranking(User u, Order o) {
        List<Entry> list = s.ranking(o.session);
        int st = s.status(o), pos = s.position(o);
        List<Object> items = new ArrayList<>();
        for (int k = 0; k < list.size() && k < 10; k++) items.add(item(u, list.get(k), k + 1));
        if (pos > 10) items.add(item(u, list.get(pos - 1), pos));
        return m("id", o.id, "type", o.type, "name", o.product.name, "img", o.product.img, "num", o.session.num,
                "countDown", (int) Math.max(0, o.session.endAt - s.now()), "status", Math.min(st, 3),
                "takeCount", st == 1 ? o.takeCount : 0, "limit", st == 1 ? o.limit : 0,
                "jumpInfo", m("position", pos, "img", u.iconUrl, "count", o.count), "list", items);
    }

    private Map<String, Object> item(User u, Entry e, int position) {
        String name = e.name;
        if (e.order != null) name = e.order.user == u ? "我" : name.charAt(0) + "**" + name.charAt(name.length() - 1);
        return m("id", e.id, "name", name, "count", e.count, "img", e.img, "position", position,
                "online", e.order != null && s.now() - e.order.lastActive < 10 * 60_000L);
    }

    /** Floors that reach 20 in a session earn one free pick of a prize. */
    private void checkPrize(User u, Order o) {
        o.lastActive = s.now();
        if (o.count >= 20 && !o.prize20) {
            o.prize20 = true;
            u.freeChoice++;
        }
    }

    private Object jump(User u, Order o) {
        if (s.status(o) != 1) return fail("本场次已结束");
        if (o.takeCount <= 0) return fail("本时段的垒楼次数已经用完咯");
        o.takeCount--;
        o.count++;
        checkPrize(u, o);
        return ok("垒楼成功", ranking(u, o));
    }

    private Object addJump(User u, Order o) {
        if (s.status(o) != 1) return fail("本场次已结束");
        if (o.takeCount == 0 && o.limit > 0) {
            o.limit--;
            o.takeCount++;
        }
        return ok(ranking(u, o));
    }

    private Card freeCard(User u) {
        for (Card c : u.cards) if (!c.used) return c;
        return null;
    }

    private Object cardRecord(User u, Order o) {
        Card c = freeCard(u);
        int st = o.cardUsed ? 2 : c != null ? 1 : 3;
        return ok(m("status", st, "sprintCard", st == 1 ? m("id", c.id) : null));
    }

    private Object useCard(User u, Order o, int cardId) {
        if (s.status(o) != 1) return fail("本场次已结束");
        if (o.cardUsed) return fail("冲刺卡本场次已经使用");
        Card c = null;
        for (Card k : u.cards) if (k.id == cardId && !k.used) c = k;
        if (c == null) return fail("没有可用的冲刺卡");
        c.used = true;
        o.cardUsed = true;
        o.count += 20 + s.random.nextInt(31);
        checkPrize(u, o);
        return ok("使用成功", ranking(u, o));
    }

    private Object helpInfo(Order o) {
        return ok(m("id", o.id, "name", o.user.name, "img", o.user.iconUrl, "productName", o.product.name,
                "productImg", o.product.img, "num", o.session.num, "count", o.count, "position", s.position(o),
                "helpCount", o.helpers.size(), "countDown", Math.max(0, o.session.endAt - s.now())));
    }

    /** In the last 24 hours a friend may add one floor, once per friend and session. */
    private Object friendHelp(User u, Order o) {
        if (o.user == u) return fail("不能为自己助力哦");
        if (s.status(o) != 1) return fail("本场次已结束");
        if (o.session.endAt - s.now() > 24 * State.HOUR) return fail("好友助力将在最后24小时开放");
        for (Map<String, Object> h : o.helpers) if (h.get("uid").equals(u.uid)) return fail("您已经为好友助力过了");
        o.count++;
        checkPrize(o.user, o);
        o.helpers.add(m("uid", u.uid, "name", u.name, "img", u.iconUrl, "count", 1, "createDate", date(s.now())));
        return ok("助力成功", "success");
    }

    /** End of session: top ten get three draws, the rest ten coins per floor. */
    private Object receive(User u, Order o) {
        int st = s.status(o);
        if (st == 1) return fail("本场次尚未结束");
        if (st != 2) return fail("本场奖励已经领取过了");
        o.received = true;
        int pos = s.position(o), draws = 0;
        double coins = 0;
        if (pos <= 10) {
            Pool pool = s.pool(u, o.product.pid, State.cType(o.type));
            pool.count += draws = 3;
            pool.queueId = o.id;
            pool.type = o.type;
            pool.updatedAt = s.now();
        } else {
            coins = o.count * 10;
            u.integral += coins;
        }
        return ok("领取成功", m("ranking", pos, "getIntegral", coins, "drawCount", draws, "integral", u.integral));
    }

    private Object canPopTower(User u) {
        Order o = running(u, 0);
        return o == null ? fail("暂无进行中的垒楼") : ok(m("id", o.id, "count", o.count));
    }

    /** A running order that has dropped out of the top ten. */
    private Object towerPop(User u) {
        for (Order o : s.orders.values()) {
            if (o.user != u || s.status(o) != 1) continue;
            int pos = s.position(o);
            if (pos > 10) {
                return ok(m("id", o.id, "pid", o.product.pid, "name", o.product.name, "img", o.product.img,
                        "num", o.session.num, "position", pos, "count", o.count,
                        "lastCount", s.ranking(o.session).get(9).count));
            }
        }
        return fail("暂无提醒");
    }

    // ---- draws and fragments

    /** Fragments past their time move to an expired batch. */
    private void expire(Pool pool) {
        if (!pool.fragments.isEmpty() && s.now() >= pool.expireAt) {
            pool.expired.put(s.nextBatch++, new LinkedHashMap<>(pool.fragments));
            pool.fragments.clear();
            pool.timedOut = true;
        }
    }

    /** Every kind (1-9) with its count, zeros included. */
    private Object fragments(User u, Pool pool) {
        expire(pool);
        Map<String, Integer> all = new LinkedHashMap<>();
        for (int k = 1; k <= 9; k++) all.put(String.valueOf(k), pool.fragments.getOrDefault(String.valueOf(k), 0));
        return ok(m("fragments", all, "countDown", pool.fragments.isEmpty() ? 0 : pool.expireAt - s.now(),
                "queueId", pool.queueId, "type", pool.type, "hasSpringCard", freeCard(u) != null));
    }

    private Object expiredBatch(User u, int batchId) {
        for (Pool pool : u.pools.values()) {
            if (pool.expired.containsKey(batchId)) {
                return ok(m("fragments", pool.expired.get(batchId), "countDown", 0, "queueId", pool.queueId, "type", pool.type));
            }
        }
        return fail("记录不存在");
    }

    private Object fragmentRecord(User u, int pid) {
        List<Object> list = new ArrayList<>();
        for (Pool pool : u.pools.values()) if (pool.pid == pid) list.addAll(pool.records);
        return ok(m("list", list));
    }

    /**
     * One draw: a fragment, two fragments (magic box) or a sprint card with a fragment. Holding all
     * nine kinds completes the exchange: one of each is used and the queue's order is won.
     */
    private Object draw(User u, Pool pool) {
        expire(pool);
        if (pool.timedOut) {
            pool.timedOut = false;
            return ok(m("fragmentTimeOut", true, "exchange", false, "fragments", new ArrayList<>(), "hasSpringCard", false));
        }
        if (pool.count <= 0) return fail("抽奖次数不足");
        pool.count--;
        if (pool.fragments.isEmpty()) pool.expireAt = s.now() + State.FRAGMENT_MILLIS;
        int r = s.random.nextInt(100);
        boolean card = r < 15;
        List<Integer> got = new ArrayList<>();
        for (int k = r >= 15 && r < 45 ? 2 : 1; k > 0; k--) {
            int piece = 1 + s.random.nextInt(9);
            got.add(piece);
            pool.fragments.merge(String.valueOf(piece), 1, Integer::sum);
        }
        if (card) u.cards.add(new Card(s.nextCard++));
        boolean exchange = pool.fragments.size() == 9;
        if (exchange) {
            for (int k = 1; k <= 9; k++) pool.fragments.compute(String.valueOf(k), (key, v) -> v == 1 ? null : v - 1);
            Order o = s.orders.get(pool.queueId);
            if (o != null && o.user == u) o.stage = 4;
        }
        Product pr = s.products.get(pool.pid);
        pool.records.add(m("name", (pr == null ? "" : pr.name) + "碎片" + (card ? "+冲刺卡" : ""),
                "img", pr == null ? "" : pr.img, "count", got.size(), "fragments", got, "createDate", date(s.now())));
        pool.updatedAt = s.now();
        return ok(m("fragmentTimeOut", false, "exchange", exchange, "fragments", got, "hasSpringCard", card));
    }

    /** Fragments per product and the sign-in ticket (type 1), unused sprint cards (2), free choices (3). */
    private Object backpack(User u) {
        List<Object> list = new ArrayList<>();
        for (Pool pool : u.pools.values()) {
            expire(pool);
            int n = 0;
            for (int c : pool.fragments.values()) n += c;
            Product pr = s.products.get(pool.pid);
            if (n > 0 && pr != null) list.add(m("name", pr.name, "type", 1, "pid", pr.pid, "img", pr.img, "count", n));
        }
        int cards = 0;
        for (Card c : u.cards) if (!c.used) cards++;
        if (cards > 0) list.add(m("name", "冲刺卡", "type", 2, "pid", 0, "img", "", "count", cards));
        if (u.ticketRight) list.add(m("name", "60点券", "type", 1, "pid", 1, "img", "", "count", 1));
        if (u.freeChoice > 0) list.add(m("name", "商品免费选", "type", 3, "pid", 0, "img", "", "count", u.freeChoice));
        return ok(m("list", list));
    }

    /** Fragments with their expiry time (status 1), and batches already expired (status 3). */
    private Object outTimeFragments(User u) {
        List<Object> list = new ArrayList<>();
        for (Pool pool : u.pools.values()) {
            expire(pool);
            Product pr = s.products.get(pool.pid);
            if (pr == null) continue;
            if (!pool.fragments.isEmpty()) {
                list.add(m("pid", pr.pid, "img", pr.img, "name", pr.name + "碎片", "status", 1, "outDate", date(pool.expireAt)));
            }
            for (int k = 0; k < pool.expired.size(); k++) {
                list.add(m("pid", pr.pid, "img", pr.img, "name", pr.name + "碎片", "status", 3, "outDate", ""));
            }
        }
        return ok(m("list", list));
    }

    private Pool latest(User u, boolean withFragments) {
        Pool best = null;
        for (Pool pool : u.pools.values()) {
            if (withFragments) expire(pool);
            boolean has = withFragments ? !pool.fragments.isEmpty() : pool.count > 0;
            if (has && (best == null || pool.updatedAt > best.updatedAt)) best = pool;
        }
        return best;
    }

    private Object lastFragment(User u) {
        Pool pool = latest(u, true);
        return pool == null ? fail("暂无碎片")
                : ok(m("pid", pool.pid, "type", pool.cType, "countDown", pool.expireAt - s.now()));
    }

    private Object lastDraw(User u) {
        Pool pool = latest(u, false);
        if (pool == null) return fail("暂无抽奖机会");
        Product pr = s.products.get(pool.pid);
        return ok(m("img", pr == null ? "" : pr.img, "type", pool.type, "pid", pool.pid, "queueId", pool.queueId));
    }
}
