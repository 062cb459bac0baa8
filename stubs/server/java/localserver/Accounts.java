// Local stand-in for the app's backend (development and tests only; not the real service):
// the customer accounts of the loyalty program - registration, one-time codes, passwords,
// sign-in and the points of each customer's card and cars. Starts from data/customers.json and
// keeps every change in memory. One-time codes are "e-mailed" by writing them to the server's log.
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Accounts {

    static final class Car {
        String name, vin, make, model, year, milesPerTank, photo, points, effectiveDate, term;
    }

    static final class Account {
        String customerId, cardId, cardNumber;
        String firstName, lastName, email, phone;
        String password;               // null: no online account yet
        boolean validated;
        boolean passwordChangeRequired;
        final List<Car> cars = new ArrayList<>();
        String code;                   // the one-time code last sent, until used
        String resetToken;             // from CheckOTP, spent by ChangePW
        String registrationToken;      // from ValidateCode, for ValidateSetPW and AGValidate
        String userId;                 // the app's "u" at the last sign-in

        String name() {
            return (firstName + " " + lastName).trim();
        }
    }

    private final LocalServer server;
    private final SecureRandom random = new SecureRandom();
    private final List<Account> accounts = new ArrayList<>();
    private String programName = "", earnText = "", dealershipName = "", cardType = "";
    private final LinkedHashMap<String, Integer> levels = new LinkedHashMap<>();
    private int nextId = 80001;

    Accounts(LocalServer server, JsonObject data) {
        this.server = server;
        programName = str(data, "ProgramName");
        earnText = str(data, "EarnText");
        dealershipName = str(data, "DealershipName");
        cardType = str(data, "CardType");
        for (JsonElement e : data.getAsJsonArray("Levels")) {
            levels.put(str(e.getAsJsonObject(), "Name"), e.getAsJsonObject().get("Min").getAsInt());
        }
        for (JsonElement e : data.getAsJsonArray("Customers")) {
            JsonObject c = e.getAsJsonObject();
            Account a = new Account();
            a.customerId = str(c, "CustomerID");
            a.cardId = str(c, "CardID");
            a.cardNumber = str(c, "CardNumber");
            a.firstName = str(c, "FirstName");
            a.lastName = str(c, "LastName");
            a.email = str(c, "Email");
            a.phone = str(c, "Phone");
            a.password = c.has("Password") ? str(c, "Password") : null;
            a.validated = c.has("Validated") && c.get("Validated").getAsBoolean();
            a.passwordChangeRequired = c.has("PasswordChangeRequired") && c.get("PasswordChangeRequired").getAsBoolean();
            for (JsonElement ce : c.getAsJsonArray("Cars")) {
                JsonObject o = ce.getAsJsonObject();
                Car car = new Car();
                car.name = str(o, "Name");
                car.vin = str(o, "VIN");
                car.make = str(o, "Make");
                car.model = str(o, "Model");
                car.year = str(o, "Year");
                car.milesPerTank = str(o, "MilesPerTank");
                car.photo = str(o, "Photo");
                car.points = str(o, "Points");
                car.effectiveDate = str(o, "EffectiveDate");
                car.term = str(o, "Term");
                a.cars.add(car);
            }
            accounts.add(a);
            nextId = Math.max(nextId, Integer.parseInt(a.customerId) + 1);
        }
    }

    // ---------------------------------------------------------------- registration and codes

    /** NewCustomer.aspx (e, p, fn, ln) -> ForgotPasswordApiResponse. */
    synchronized Map<String, Object> newCustomer(String email, String phone, String first, String last) {
        String problem = checkRegistration(email, phone, first, last);
        if (problem != null) {
            return errorCode(2, problem);
        }
        Account a = byEmail(email);
        if (a != null && a.password != null) {
            return errorCode(1, "An account already exists for " + a.email + ". Please sign in or reset your password.");
        }
        a = register(email, phone, first, last);
        sendCode(a);
        return errorCode(0, "We have sent a validation code to " + a.email + ".");
    }

    /** AGRegister.aspx (e, p, fn, ln) -> OtpResponse; with e empty the customer registers by phone alone. */
    synchronized Map<String, Object> agRegister(String email, String phone, String first, String last) {
        boolean phoneOnly = email.trim().isEmpty();
        String problem = checkRegistration(phoneOnly ? null : email, phone, first, last);
        Map<String, Object> r = new LinkedHashMap<>();
        if (problem != null) {
            r.put("MessageTxt", problem);
            return r;
        }
        Account a = phoneOnly ? byPhone(phone) : byEmail(email);
        if (a != null && a.password != null) {
            r.put("MessageTxt", "An account already exists for " + (phoneOnly ? a.phone : a.email) + ". Please sign in.");
            return r;
        }
        a = register(email, phone, first, last);
        r.put("MessageTxt", "We have sent a validation code to " + sendCode(a) + ".");
        return r;
    }

    /** ForgotPW.aspx (e) -> ForgotPasswordApiResponse: sends a code for a password reset. */
    synchronized Map<String, Object> forgotPassword(String email) {
        Account a = byEmail(email);
        if (a == null) {
            return errorCode(1, "No account was found for " + email + ".");
        }
        sendCode(a);
        return errorCode(0, "We have sent a validation code to " + a.email + ".");
    }

    /** CheckOTP.aspx (e, otp) -> ForgotPasswordApiResponse with Token. */
    synchronized Map<String, Object> checkOtp(String email, String otp) {
        Account a = byEmail(email);
        if (a == null) {
            return errorCode(1, "No account was found for " + email + ".");
        }
        if (a.code == null || !a.code.equals(otp.trim())) {
            return errorCode(3, "The validation code is not correct.");
        }
        a.code = null;
        a.validated = true;
        a.resetToken = token();
        Map<String, Object> r = errorCode(0, "Your e-mail address is validated. Please choose a password.");
        r.put("Token", a.resetToken);
        return r;
    }

    /** ChangePW.aspx (e, token, pw) -> ForgotPasswordApiResponse. */
    synchronized Map<String, Object> changePassword(String email, String token, String password) {
        Account a = byEmail(email);
        if (a == null || a.resetToken == null || !a.resetToken.equals(token)) {
            return errorCode(1, "This password link is no longer valid. Please ask for a new code.");
        }
        if (password.isEmpty()) {
            return errorCode(2, "Please enter a password.");
        }
        a.password = password;
        a.resetToken = null;
        a.passwordChangeRequired = false;
        server.log("password changed for " + a.email);
        return errorCode(0, "Your password has been saved.");
    }

    /** ValidateCode.aspx (e, p, otp) -> RegistrationResponse. */
    synchronized Map<String, Object> validateCode(String email, String phone, String otp) {
        Account a = byEmail(email);
        if (a == null) {
            a = byPhone(phone);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        if (a == null || a.code == null || !a.code.equals(otp.replace("-", "").trim())) {
            r.put("Status", "failure");
            r.put("CarList", new ArrayList<>());
            return r;
        }
        a.code = null;
        a.validated = true;
        a.registrationToken = token();
        r.put("Status", "success");
        r.put("Token", a.registrationToken);
        r.put("CarList", carList(a));
        return r;
    }

    /** ValidateSetPW.aspx, POST {Email, Token, Password} -> ResponseModel; null = refused. */
    synchronized String setPasswordWithToken(String email, String token, String password) {
        Account a = byEmail(email);
        if (a == null || a.registrationToken == null || !a.registrationToken.equals(token) || password.isEmpty()) {
            return null;
        }
        a.password = password;
        a.validated = true;
        a.passwordChangeRequired = false;
        server.log("password set for " + a.email);
        return "Your password has been saved. You can now sign in with " + a.email + ".";
    }

    // ---------------------------------------------------------------- sign-in and resend

    /** Feedlogin.aspx?t=login (e, pw, u) -> SignInResponse. */
    synchronized Map<String, Object> login(String email, String password, String userId) {
        Account a = byEmail(email);
        Map<String, Object> r = new LinkedHashMap<>();
        if (a == null || a.password == null || !a.password.equals(password)) {
            r.put("Status", "failure");
            r.put("Message", "The e-mail address or password is not correct.");
            r.put("CarList", new ArrayList<>());
            return r;
        }
        String status = status(a);
        r.put("Status", status);
        r.put("Message", message(a, status));
        r.put("Header", header(a));
        r.put("CarList", status.equals("success") ? carList(a) : new ArrayList<>());
        if (status.equals("success")) {
            for (Account other : accounts) {
                if (userId.equals(other.userId)) {
                    other.userId = null;     // one signed-in customer per app install
                }
            }
            a.userId = userId;
        }
        return r;
    }

    /** Feedlogin.aspx?t=resend (e): sends a new code to an unvalidated address; null = unknown. */
    synchronized Map<String, Object> resend(String email) {
        Account a = byEmail(email);
        if (a == null) {
            return null;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Status", "success");
        if (a.validated) {
            r.put("Message", a.email + " is already validated.");
        } else {
            sendCode(a);
            r.put("Message", "We have sent a new validation code to " + a.email + ".");
        }
        return r;
    }

    // ---------------------------------------------------------------- points

    /** FeedPointsEmail.aspx (e, cid..., v) -> GetPointsResponse. */
    synchronized Map<String, Object> points(String email, List<String> cids, String vins) {
        Account a = byEmail(email);
        for (int i = 0; a == null && i < cids.size(); i++) {
            a = byCid(cids.get(i));
        }
        return pointsOf(a, vins);
    }

    /** AGValidate.aspx (t = registration token) -> GetPointsResponse. */
    synchronized Map<String, Object> pointsByToken(String token) {
        Account a = null;
        for (Account x : accounts) {
            if (x.registrationToken != null && x.registrationToken.equals(token)) {
                a = x;
            }
        }
        return pointsOf(a, "");
    }

    private Map<String, Object> pointsOf(Account a, String vins) {
        Map<String, Object> r = new LinkedHashMap<>();
        if (a == null || a.password == null) {
            r.put("Status", "failure");
            r.put("Message", "No rewards account was found.");
            r.put("PointsList", new ArrayList<>());
            return r;
        }
        String status = status(a);
        r.put("Status", status);
        r.put("Message", status.equals("success") ? earnText : message(a, status));
        r.put("Header", header(a));
        List<Map<String, Object>> list = new ArrayList<>();
        if (status.equals("success")) {
            List<String> wanted = new ArrayList<>();
            for (String v : vins.split(",")) {
                if (!v.trim().isEmpty() && !v.trim().equals("null")) {
                    wanted.add(v.trim().toUpperCase(Locale.ROOT));
                }
            }
            for (Car c : a.cars) {
                if (wanted.isEmpty() || wanted.contains(c.vin.toUpperCase(Locale.ROOT))) {
                    list.add(pointsRow(a, c));
                }
            }
            if (a.cars.isEmpty()) {
                list.add(pointsRow(a, null));
            }
        }
        r.put("PointsList", list);
        return r;
    }

    private Map<String, Object> pointsRow(Account a, Car c) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("CustomerName", a.name());
        p.put("CustomerID", a.customerId);
        p.put("ProgramName", programName);
        p.put("CustomerLevel", level(a));
        p.put("Email", a.email);
        p.put("CardNumber", a.cardNumber);
        p.put("Make", c == null ? "" : c.make);
        p.put("Model", c == null ? "" : c.model);
        p.put("Year", c == null ? "" : c.year);
        p.put("VIN", c == null ? "" : c.vin);
        p.put("Points", c == null ? "0" : c.points);
        p.put("ShowIconType", c == null ? "card_icon.png" : "car_icon.png");
        p.put("EffectiveDate", c == null ? "" : c.effectiveDate);
        p.put("Term", c == null ? "" : c.term);
        return p;
    }

    // ---------------------------------------------------------------- for the web pages

    synchronized Account byCardId(String cid) {
        for (Account a : accounts) {
            if (a.cardId.equals(cid) || a.customerId.equals(cid)) {
                return a;
            }
        }
        return null;
    }

    synchronized Account byUserId(String userId) {
        for (Account a : accounts) {
            if (a.userId != null && a.userId.equals(userId)) {
                return a;
            }
        }
        return null;
    }

    synchronized int totalPoints(Account a) {
        int total = 0;
        for (Car c : a.cars) {
            total += Integer.parseInt(c.points);
        }
        return total;
    }

    String programName() {
        return programName;
    }

    synchronized String level(Account a) {
        if (!a.validated) {
            return "PENDING";
        }
        if (a.cars.isEmpty()) {
            return "Prospect";
        }
        String level = "";
        int total = totalPoints(a);
        for (Map.Entry<String, Integer> l : levels.entrySet()) {
            if (total >= l.getValue()) {
                level = l.getKey();
            }
        }
        return level;
    }

    // ---------------------------------------------------------------- helpers

    private List<Map<String, Object>> carList(Account a) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Car c : a.cars) {
            list.add(carRow(a, c));
        }
        if (a.cars.isEmpty()) {
            list.add(carRow(a, null));   // the membership card alone
        }
        return list;
    }

    private Map<String, Object> carRow(Account a, Car c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Name", c == null ? programName + " card" : c.name);
        m.put("VIN", c == null ? "" : c.vin);
        m.put("Photo", c == null ? "" : c.photo);
        m.put("Make", c == null ? "" : c.make);
        m.put("Model", c == null ? "" : c.model);
        m.put("Year", c == null ? "" : c.year);
        m.put("MilesPerTank", c == null ? "" : c.milesPerTank);
        m.put("Email", a.email);
        m.put("Phone", a.phone);
        m.put("CustomerName", a.name());
        m.put("CustomerID", a.customerId);
        m.put("ProgramName", programName);
        m.put("DealershipName", dealershipName);
        m.put("Token", a.registrationToken == null ? "" : a.registrationToken);
        m.put("CardNumber", a.cardNumber);
        m.put("cid", a.cardId);
        m.put("CardType", cardType);
        m.put("Points", c == null ? "0" : c.points);
        m.put("PointsLabel", "Points");
        m.put("ShowIconType", c == null ? "card_icon.png" : "car_icon.png");
        return m;
    }

    private String status(Account a) {
        if (!a.validated) {
            return "unvalidated";
        }
        if (a.passwordChangeRequired) {
            return "change";
        }
        return "success";
    }

    private String message(Account a, String status) {
        switch (status) {
            case "unvalidated":
                return "Please validate your e-mail address " + a.email + " before you sign in.";
            case "change":
                return "Please choose a new password.";
            default:
                return "Welcome back, " + a.firstName + ".";
        }
    }

    private String header(Account a) {
        return a.name() + " - " + totalPoints(a) + " points";
    }

    private Account register(String email, String phone, String first, String last) {
        Account a = byEmail(email);
        if (a == null) {
            a = byPhone(phone);                // a dealer customer without an e-mail on file, or registering by phone
            if (a != null && !a.email.isEmpty() && !email.trim().isEmpty() && !a.email.equalsIgnoreCase(email.trim())) {
                a = null;
            }
        }
        if (a == null) {
            a = new Account();
            a.customerId = String.valueOf(nextId);
            a.cardId = String.valueOf(nextId + 20000);
            a.cardNumber = "6001000" + nextId;
            nextId++;
            a.firstName = first.trim();
            a.lastName = last.trim();
            a.email = "";
            accounts.add(a);
            server.log("new customer " + a.customerId + " " + (email.trim() + " " + phone.trim()).trim());
        }
        a.email = email.trim().isEmpty() ? a.email : email.trim();
        a.phone = phone.replaceAll("\\D", "");
        a.validated = false;
        return a;
    }

    /** Null when the registration is complete; email null: registered by phone alone. */
    private String checkRegistration(String email, String phone, String first, String last) {
        if (email != null && !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return "Please enter a valid e-mail address.";
        }
        if (!phone.replaceAll("\\D", "").matches("\\d{10,11}")) {
            return "Please enter a phone number of 10 or 11 digits.";
        }
        if (first.trim().isEmpty() || last.trim().isEmpty()) {
            return "Please enter your first and last name.";
        }
        return null;
    }

    /** Sends a new code by e-mail, or by text message to a customer without an e-mail; returns where it went. */
    private String sendCode(Account a) {
        a.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        String to = a.email.isEmpty() ? a.phone : a.email;
        server.log((a.email.isEmpty() ? "text to " : "e-mail to ") + to + ": your validation code is " + a.code);
        return to;
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format(Locale.ROOT, "%02x", x));
        }
        return s.toString();
    }

    private Account byEmail(String email) {
        String e = email.trim();
        for (Account a : accounts) {
            if (!e.isEmpty() && a.email.equalsIgnoreCase(e)) {
                return a;
            }
        }
        return null;
    }

    private Account byPhone(String phone) {
        String p = phone.replaceAll("\\D", "");
        for (Account a : accounts) {
            if (!p.isEmpty() && a.phone.equals(p)) {
                return a;
            }
        }
        return null;
    }

    private Account byCid(String cid) {
        for (Account a : accounts) {
            if (!cid.isEmpty() && (a.cardId.equals(cid) || a.customerId.equals(cid))) {
                return a;
            }
        }
        return null;
    }

    private static Map<String, Object> errorCode(int code, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ErrorCode", code);
        r.put("ErrorMessage", message);
        return r;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
