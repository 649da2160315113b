// Part of the backend stand-in (see StubServer): SMS codes, login and registration, forgotten password, logout.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class LoginApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The last code sent to each phone number, until it is used. */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();

    static void register(StubServer s) {
        State state = s.state;

        // Makes a code, keeps it for the number and "sends" it on the console; is_reg tells the app
        // whether the number already has an account (0: not yet).
        s.route("/v1/sendMsg", req -> {
            String tel = checkTel(req.get("tel"));
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes.put(tel, code);
            StubServer.console("SMS to " + tel + ": code " + code);
            JSONObject data = new JSONObject();
            data.put("is_reg", state.userByTel(tel) == null ? 0 : 1);
            data.put("msg", "验证码已发送");
            return data;
        });

        // login_type 0 password, 1 code, 5 registration (code, password, optional invite code).
        s.route("/v1/login3", req -> {
            String tel = checkTel(req.get("tel"));
            State.User u = state.userByTel(tel);
            String type = req.get("login_type");
            int isNew = 0;
            if ("0".equals(type)) {
                if (u == null) {
                    throw new StubServer.ApiError("该手机号尚未注册");
                }
                if (u.password.isEmpty()) {
                    throw new StubServer.ApiError("该账号尚未设置密码，请使用验证码登录");
                }
                if (!u.password.equals(req.get("password"))) {
                    throw new StubServer.ApiError("密码错误");
                }
            } else if ("1".equals(type)) {
                checkCode(tel, req.get("code"));
                if (u == null) {
                    throw new StubServer.ApiError("该手机号尚未注册，请先注册");
                }
                codes.remove(tel);
            } else if ("5".equals(type)) {
                checkCode(tel, req.get("code"));
                if (u != null) {
                    throw new StubServer.ApiError("该手机号已注册，请直接登录");
                }
                String password = checkPassword(req.get("password"));
                String invite = req.get("sv_code").trim();
                State.User parent = null;
                if (!invite.isEmpty()) {
                    parent = state.userByInviteCode(invite);
                    if (parent == null) {
                        throw new StubServer.ApiError("邀请码不存在");
                    }
                }
                codes.remove(tel);
                u = state.addUser(tel);
                u.password = password;
                u.parentId = parent == null ? 0 : parent.id;
                if (parent != null) {
                    // the invitation rewards the invite page promises: the inviter's, and their inviter's
                    state.addCoin(parent, SettingApi.UNIT_PRICE, "邀请好友注册");
                    State.User grand = state.users.get(parent.parentId);
                    if (grand != null) {
                        state.addCoin(grand, SettingApi.LEVEL2_PRICE, "好友邀请好友注册");
                    }
                }
                StubServer.console("registered " + tel + " as user " + u.id
                        + (parent == null ? "" : ", invited by user " + parent.id));
                isNew = 1;
            } else {
                throw new StubServer.ApiError("不支持的登录方式");
            }
            return loginData(u, state.login(u), isNew);
        });

        // Sets a new password after checking the code; both password fields must match.
        s.route("/v1/forget", req -> {
            String tel = checkTel(req.get("tel"));
            checkCode(tel, req.get("code"));
            State.User u = state.userByTel(tel);
            if (u == null) {
                throw new StubServer.ApiError("该手机号尚未注册");
            }
            String password = checkPassword(req.get("password"));
            if (!password.equals(req.get("password_again"))) {
                throw new StubServer.ApiError("两次输入的密码不一致");
            }
            codes.remove(tel);
            u.password = password;
            return null;
        });

        // Drops the token the request carries.
        s.route("/v1/logout", req -> {
            String token = req.token();
            if (token != null && !token.isEmpty()) {
                state.logout(token);
            }
            return null;
        });
    }

    private static String checkTel(String tel) {
        tel = tel.trim();
        if (!tel.matches("1[3-9]\\d{9}")) {
            throw new StubServer.ApiError("请输入正确的手机号");
        }
        return tel;
    }

    private static void checkCode(String tel, String code) {
        String sent = codes.get(tel);
        if (sent == null) {
            throw new StubServer.ApiError("请先获取验证码");
        }
        if (!sent.equals(code.trim())) {
            throw new StubServer.ApiError("验证码错误");
        }
    }

    private static String checkPassword(String password) {
        password = password.trim();
        if (password.length() < 6 || password.length() > 16) {
            throw new StubServer.ApiError("请输入6-16位密码");
        }
        return password;
    }

    /** The login answer the app stores (LoginResp with its userInfo). */
    static JSONObject loginData(State.User u, String token, int isNew) {
        JSONObject info = new JSONObject();
        info.put("id", u.id);
        info.put("tel", u.tel);
        info.put("name", u.name);
        info.put("upic", u.avatar);
        info.put("is_auth", u.auth ? 1 : 0);
        info.put("is_new", isNew);
        info.put("ym_code", u.inviteCode);
        info.put("token", token);
        JSONObject data = new JSONObject();
        data.put("id", u.id);
        data.put("token", token);
        // The account has its phone number bound: every login here is by phone number.
        data.put("is_bind", u.tel.isEmpty() ? 0 : 1);
        data.put("is_tel", u.tel.isEmpty() ? 0 : 1);
        data.put("is_new", isNew);
        data.put("coin", u.coin);
        data.put("userInfo", info);
        return data;
    }
}
