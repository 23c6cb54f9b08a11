// Stands in for the app's backend and its OSS object storage: one NanoHTTPD server answering the
// app's POST /api/ calls and path-style object requests (/<bucket>/<key>) from in-memory state
// loaded from the seed JSON.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tg.jianyichuan.http.HttpHelper;
import com.tg.jianyichuan.http.api.Apis;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.Response.Status;

public class StubServer extends NanoHTTPD {
    private static final String FETCHED = "获取成功";
    private static final String[] CERTIFY_TITLES = {"未认证", "未认证", "审核中", "已认证"};
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Seed seed;
    private final Map<String, Seed.Account> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** "bucket/key" -> bytes. */
    private final Map<String, byte[]> objects = new HashMap<>();
    private final String accessKeyId = "STS." + UUID.randomUUID();
    private int nextId = 1000;

    public StubServer(int port, String seedPath) {
        super("127.0.0.1", port);
        try (Reader reader = seedPath == null
                ? new InputStreamReader(StubServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)
                : Files.newBufferedReader(Paths.get(seedPath))) {
            seed = gson.fromJson(reader, Seed.class);
            for (Map.Entry<String, String> entry : seed.objects.entrySet()) {
                objects.put(seed.bucket + "/" + entry.getKey(), makeObject(entry.getKey(), entry.getValue()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Seed.Account account : seed.users) {
            tokens.put(account.token, account);
            for (Seed.Income income : account.incomes) {
                income.epochDay = LocalDate.now().toEpochDay() - income.daysAgo;
            }
            for (Seed.Certify certify : account.certifyLog) {
                certify.etag = etag(objects.get(seed.bucket + "/" + certify.key)).replace("\"", "");
            }
        }
        for (Seed.Join join : seed.joins) {
            join.id = String.valueOf(nextId++);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    /** The last unused SMS code made for this mobile, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        try {
            if (session.getUri().startsWith("/api/")) {
                return api(session);
            }
            return storage(session, session.getUri().substring(1));
        } catch (Exception e) {
            return newFixedLengthResponse(Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e));
        }
    }

    private Response api(IHTTPSession session) throws Exception {
        session.parseBody(new HashMap<>());
        @SuppressWarnings("deprecation")
        Map<String, String> params = session.getParms();
        Seed.Account user = tokens.get(session.getHeaders().get("token"));
        JsonObject data = new JsonObject();
        int statusCode = 200;
        String message;
        try {
            message = handle(session.getUri(), params, user, data);
        } catch (Refusal refusal) {
            statusCode = refusal.statusCode;
            message = refusal.getMessage();
            data = new JsonObject();
        }
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", statusCode);
        body.addProperty("message", message);
        body.add("data", data);
        return newFixedLengthResponse(Status.OK, "application/json; charset=utf-8", body.toString());
    }

    private String handle(String path, Map<String, String> params, Seed.Account user, JsonObject data) {
        Seed.Account account;
        Seed.Join join;
        switch (path) {
            case Apis.USER_LOGIN_WXCODE:
                String openid = params.getOrDefault("wxCode", "");
                if (openid.isEmpty()) {
                    throw new Refusal(400, "微信授权失败");
                }
                account = seed.users.stream().filter(a -> a.openid.equals(openid)).findFirst().orElse(null);
                data.addProperty("isReg", account == null);
                if (account == null) {
                    account = new Seed.Account();
                    account.id = String.valueOf(seed.users.size() + 1);
                    account.openid = openid;
                    account.user_name = "用户" + account.id;
                    account.invitePerson = params.getOrDefault("inviteCode", "");
                    account.channel = params.getOrDefault("channel", "");
                    seed.users.add(account);
                }
                if (!params.getOrDefault("mobile", "").isEmpty()) {
                    account.mobile = params.get("mobile");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, account);
                data.addProperty("token", token);
                return "登录成功";
            case Apis.LOGIN_GET_CODE:
                String mobile = params.getOrDefault("mobile", "");
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                System.out.println("SMS to " + mobile + ": " + code);
                return "验证码已发送";
            case Apis.USER_WITHDRAW_REALNAME:
                account = need(user);
                String sent = smsCodes.get(params.getOrDefault("mobile", ""));
                if (sent == null || !sent.equals(params.get("verificationCode"))) {
                    throw new Refusal(400, "验证码错误");
                }
                smsCodes.remove(params.get("mobile"));
                account.realName = URLDecoder.decode(params.getOrDefault("realName", ""), StandardCharsets.UTF_8);
                return "实名认证成功";
            case Apis.USER_USERINFO:
                data.add("user", userJson(need(user)));
                return FETCHED;
            case Apis.USER_AMOUT_TODAY:
                long today = LocalDate.now().toEpochDay();
                data.addProperty("todayIncome", (float) need(user).incomes.stream()
                        .filter(income -> income.epochDay == today).mapToDouble(income -> income.amount).sum());
                return FETCHED;
            case Apis.USER_SERVER_QQ:
                JsonObject serviceQQ = new JsonObject();
                serviceQQ.addProperty("serviceQQ", seed.serviceQQ);
                data.add("serviceQQ", serviceQQ);
                return FETCHED;
            case Apis.USER_WITHDRAWSCRO:
                data.add("userWithdrawScrollList", gson.toJsonTree(seed.scroll));
                return FETCHED;
            case Apis.USER_WITHDRAWLIMIT:
                data.addProperty("mission_success", finishedMissions(need(user)));
                data.addProperty("withdrawlimit", seed.withdrawLimit);
                data.addProperty("withdrawal_mission_success", seed.withdrawMissions);
                return FETCHED;
            case Apis.USER_WITHDRAW:
                return withdraw(need(user), params.getOrDefault("amount", ""));
            case Apis.USER_BIND_ALIPAY:
                account = need(user);
                account.alipay_account = params.get("alipayAccount");
                account.bindAliPayAccount = true;
                // Each bind reward is paid into the balance once.
                account.cashAmount += account.bind_alipay_reward;
                account.bind_alipay_reward = 0;
                return "支付宝绑定成功";
            case Apis.Bind_WECHAT:
                account = need(user);
                account.openid = params.get("wxCode");
                account.needBindWechat = false;
                account.cashAmount += account.bind_wechat_reward;
                account.bind_wechat_reward = 0;
                return "微信绑定成功";
            case Apis.GET_TASKTIPS_API:
                data.add("missionTips", seed.tips);
                return FETCHED;
            case Apis.VERSION_UPDATE:
                Seed.Release release = seed.versions.stream().max(Comparator.comparing(r -> versionKey(r.version))).get();
                JsonObject version = new JsonObject();
                version.addProperty("version", release.version);
                version.addProperty("content", release.content);
                version.addProperty("url", objectUrl(release.key));
                data.add("updateAndroidInfo", version);
                return FETCHED;
            case Apis.TASK_DETAIL:
                // The task's participation is the token's user's; the userId param is not trusted.
                data.add("mission", missionJson(mission(params.get("id")), user));
                return FETCHED;
            case Apis.TASK_GET:
                return takeMission(need(user), mission(params.get("id")), data);
            case Apis.USER_TASK_REVIEW:
                account = need(user);
                join = join(account, params.get("missionId"));
                if (join == null || (join.state != 1 && join.state != 4)) {
                    throw new Refusal(400, "当前任务不可提交审核");
                }
                join.keys = Arrays.asList(params.get("reviewImgUrls").split(","));
                join.etags = params.getOrDefault("etag", "");
                join.state = 2;
                return "提交成功，等待审核";
            case Apis.USER_TASK_REVIEW_IMGS:
                need(user);
                join = seed.joins.stream().filter(j -> j.userId.equals(user.id) && j.id.equals(params.get("userMissionId")))
                        .findFirst().orElseThrow(() -> new Refusal(400, "任务记录不存在"));
                JsonArray urls = new JsonArray();
                join.keys.forEach(key -> urls.add(objectUrl(key)));
                data.add("imgUrlList", urls);
                return FETCHED;
            case Apis.USER_REVIEW:
                account = need(user);
                Seed.Certify certify = new Seed.Certify();
                certify.key = params.get("certifyImg");
                certify.etag = params.getOrDefault("etag", "");
                certify.status = 1;
                account.certifyLog.add(0, certify);
                account.certifyState = 2;
                return "提交成功，等待审核";
            case Apis.USER_REVIEW_LIST:
                JsonArray logs = new JsonArray();
                for (Seed.Certify log : need(user).certifyLog) {
                    JsonObject item = new JsonObject();
                    item.addProperty("certify_img", objectUrl(log.key));
                    item.addProperty("status", log.status);
                    item.addProperty("etag", log.etag);
                    logs.add(item);
                }
                data.add("userCertifyLogList", logs);
                return FETCHED;
            case Apis.USER_REVIEW_GROUP:
                data.add("userGroupList", gson.toJsonTree(seed.groups));
                return FETCHED;
            case Apis.GET_ACTIVITY_API:
                Seed.Activity activity = seed.activity;
                if (!activity.id.equals(params.get("index"))) {
                    throw new Refusal(400, "活动不存在");
                }
                JsonObject info = new JsonObject();
                info.addProperty("id", activity.id);
                info.addProperty("h5_url", objectUrl(activity.page));
                info.addProperty("status", activity.running && (user == null || !user.activityClaimed) ? 1 : 0);
                info.addProperty("amount", activity.amount);
                data.add("Activity", info);
                return FETCHED;
            case Apis.ACTIVITY_VERIFICATION:
                account = need(user);
                // Only a certified user (certifyState 3) passes; passing claims the activity.
                if (account.activityClaimed) {
                    throw new Refusal(400, "红包已领取");
                }
                account.activityClaimed = seed.activity.running && account.certifyState == 3;
                data.addProperty("Pass", account.activityClaimed);
                return account.activityClaimed ? "验证通过" : "完成资料认证后才可领取";
            case Apis.OSS_TOKEN:
                data.addProperty("endpoint", url());
                data.addProperty("bucketName", seed.bucket);
                data.addProperty("accessKeyId", accessKeyId);
                data.addProperty("accessKeySecret", UUID.randomUUID().toString());
                data.addProperty("securityToken", UUID.randomUUID().toString());
                return FETCHED;
            default:
                throw new Refusal(400, "未知接口 " + path);
        }
    }

    private String takeMission(Seed.Account account, Seed.Mission mission, JsonObject data) {
        if (join(account, mission.id) != null) {
            throw new Refusal(400, "已领取该任务");
        }
        if (account.level < mission.level) {
            data.addProperty("isNeedUpgrade", true);
            return "该任务仅限" + groupName(mission.level) + "领取，是否去认证升级？";
        }
        if (account.needBindWechat && mission.needWechat) {
            data.addProperty("isNeedBindWechat", true);
            return "领取该任务需先绑定微信";
        }
        if (mission.nums_limit > 0 && mission.join_nums >= mission.nums_limit) {
            throw new Refusal(400, "任务已达上限");
        }
        mission.join_nums++;
        Seed.Join join = new Seed.Join();
        join.id = String.valueOf(nextId++);
        join.userId = account.id;
        join.missionId = mission.id;
        join.state = 1;
        seed.joins.add(join);
        data.addProperty("isNeedUpgrade", false);
        data.addProperty("isNeedBindWechat", false);
        return "领取成功";
    }

    private String withdraw(Seed.Account account, String amountText) {
        String[] limits = seed.withdrawLimit.split(",");
        String[] missions = seed.withdrawMissions.split(",");
        int tier = Arrays.asList(limits).indexOf(amountText);
        if (tier < 0) {
            throw new Refusal(400, "提现金额无效");
        }
        // Mission counts align with the last tiers: "1,5,10" with "3,8" means 1 needs 0, 5 needs 3.
        int loss = limits.length - missions.length;
        int needed = tier < loss ? 0 : Integer.parseInt(missions[tier - loss]);
        float amount = Float.parseFloat(amountText);
        if (amount > account.cashAmount) {
            throw new Refusal(400, "余额不足");
        }
        if (finishedMissions(account) < needed) {
            throw new Refusal(400, String.format(Locale.ROOT, "需完成%d次任务才可提现", needed));
        }
        if (account.realName.isEmpty()) {
            throw new Refusal(400, "请先完成实名认证");
        }
        account.cashAmount -= amount;
        JsonObject entry = new JsonObject();
        entry.addProperty("userName", account.user_name);
        entry.addProperty("amount", amountText);
        seed.scroll.add(0, entry);
        return "提现申请已提交";
    }

    private JsonObject userJson(Seed.Account account) {
        JsonObject user = gson.toJsonTree(account).getAsJsonObject();
        // Server-side fields the app never sees.
        for (String key : new String[]{"token", "openid", "realName", "channel", "activityClaimed", "level",
                "subordCount", "promotionCount", "totalCommission", "incomes", "certifyLog"}) {
            user.remove(key);
        }
        user.addProperty("avatar", objectUrl(account.avatar));
        user.addProperty("cashAmountForStr", String.format(Locale.ROOT, "%.2f", account.cashAmount));
        user.addProperty("totalCommissionForStr", String.format(Locale.ROOT, "%.2f", account.totalCommission));
        user.addProperty("subordCountForStr", String.valueOf(account.subordCount));
        user.addProperty("promotionCountForStr", String.valueOf(account.promotionCount));
        user.addProperty("certifyStateTitle", CERTIFY_TITLES[account.certifyState]);
        user.addProperty("groupName", groupName(account.level));
        return user;
    }

    private JsonObject missionJson(Seed.Mission mission, Seed.Account user) {
        JsonObject task = gson.toJsonTree(mission).getAsJsonObject();
        task.remove("album");
        task.addProperty("img_url", objectUrl(mission.img_url));
        task.addProperty("share_link", objectUrl(mission.share_link));
        JsonArray album = new JsonArray();
        for (String key : mission.album) {
            JsonObject image = new JsonObject();
            image.addProperty("image_url", objectUrl(key));
            album.add(image);
        }
        task.add("missionAlbumList", album);
        Seed.Join join = user == null ? null : join(user, mission.id);
        task.addProperty("participate", join != null);
        if (join != null) {
            task.addProperty("mission_state", join.state);
            task.addProperty("userMissionId", join.id);
        }
        return task;
    }

    private Seed.Account need(Seed.Account user) {
        if (user == null) {
            throw new Refusal(HttpHelper.TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return user;
    }

    private Seed.Mission mission(String id) {
        return seed.missions.stream().filter(m -> m.id.equals(id)).findFirst()
                .orElseThrow(() -> new Refusal(400, "任务不存在"));
    }

    private Seed.Join join(Seed.Account account, String missionId) {
        return seed.joins.stream().filter(j -> j.userId.equals(account.id) && j.missionId.equals(missionId))
                .findFirst().orElse(null);
    }

    private long finishedMissions(Seed.Account account) {
        return seed.joins.stream().filter(j -> j.userId.equals(account.id) && j.state == 3).count();
    }

    private String groupName(int level) {
        return seed.groups.stream().filter(g -> g.level == level).map(g -> g.name).findFirst().orElse("");
    }

    /** "1.10.0" -> "00001.00010.00000", so versions compare as strings. */
    private static String versionKey(String version) {
        return Arrays.stream(version.split("\\.")).map(n -> String.format(Locale.ROOT, "%05d", Integer.parseInt(n)))
                .collect(Collectors.joining("."));
    }

    private String objectUrl(String key) {
        return key == null || key.isEmpty() ? "" : url() + "/" + seed.bucket + "/" + key;
    }

    /**
     * Every object request is served without checking any signature or credentials, unlike OSS,
     * which refuses an unsigned or wrongly signed request with 403.
     */
    private Response storage(IHTTPSession session, String path) throws IOException {
        Response response;
        switch (session.getMethod()) {
            case PUT:
                byte[] body = new byte[Integer.parseInt(session.getHeaders().getOrDefault("content-length", "0"))];
                new DataInputStream(session.getInputStream()).readFully(body);
                // Only the body bytes are kept; any Content-Type sent with the upload is dropped,
                // while OSS stores it and returns it on later reads.
                objects.put(path, body);
                response = newFixedLengthResponse(Status.OK, MIME_PLAINTEXT, "");
                response.addHeader("ETag", etag(body));
                break;
            case DELETE:
                objects.remove(path);
                response = newFixedLengthResponse(Status.NO_CONTENT, MIME_PLAINTEXT, "");
                break;
            case GET:
                byte[] bytes = objects.get(path);
                if (bytes == null) {
                    // A missing key gives a plain-text body here, whereas OSS answers 404 with an
                    // XML error document whose Code is NoSuchKey.
                    return newFixedLengthResponse(Status.NOT_FOUND, MIME_PLAINTEXT, "NoSuchKey");
                }
                // This GET reply returns before the request-id header is added and carries no
                // ETag, though OSS sends both x-oss-request-id and ETag on a successful GET.
                return newFixedLengthResponse(Status.OK, contentType(path), new ByteArrayInputStream(bytes), bytes.length);
            default:
                // Any other method, HEAD included, gets 405 here, while OSS answers HEAD with the
                // object's metadata and no body.
                return newFixedLengthResponse(Status.METHOD_NOT_ALLOWED, MIME_PLAINTEXT, "");
        }
        response.addHeader("x-oss-request-id", UUID.randomUUID().toString());
        return response;
    }

    /**
     * The type comes from the key's extension alone; OSS returns the Content-Type recorded for the
     * object when it was uploaded.
     */
    private static String contentType(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                : path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".apk") ? "application/vnd.android.package-archive"
                : path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
    }

    /** OSS's ETag: the quoted uppercase hex MD5 of the bytes. */
    private static String etag(byte[] bytes) {
        try {
            return "\"" + String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes))) + "\"";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A PNG of one colour, an HTML page holding the text, or a few hundred bytes made from the key. */
    private static byte[] makeObject(String key, String value) throws IOException {
        if (key.endsWith(".png")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(Color.decode(value));
            graphics.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        }
        if (key.endsWith(".html")) {
            return ("<html><body><h1>" + value + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        byte[] bytes = new byte[400];
        new Random(key.hashCode()).nextBytes(bytes);
        return bytes;
    }

    private static class Refusal extends RuntimeException {
        final int statusCode;

        Refusal(int statusCode, String message) {
            super(message);
            this.statusCode = statusCode;
        }
    }
}
