// The app's native core, behind net.caltebex.ssox.mobile.SSOX_mobile_wrapJNI: the app's files, the
// device's keys and secrets, OTPs, challenge responses, the encrypted account container, the
// application list, the configuration file, the extra data and the PIN policy.
// Formats of what the server sends and of the files kept here: FORMATS.md beside this file.
#include <jni.h>

#include <openssl/evp.h>
#include <openssl/hmac.h>
#include <openssl/pem.h>
#include <openssl/rand.h>
#include <openssl/rsa.h>
#include <openssl/x509.h>

#include <cctype>
#include <cstdint>
#include <cstdio>
#include <ctime>
#include <fstream>
#include <map>
#include <sstream>
#include <string>
#include <vector>

#include <dirent.h>
#include <sys/stat.h>
#include <unistd.h>

typedef std::string Str;
typedef std::vector<unsigned char> Bytes;

// ---------------------------------------------------------------- helpers

static Str toHex(const unsigned char *p, size_t n) {
    static const char *d = "0123456789ABCDEF";
    Str s;
    for (size_t i = 0; i < n; i++) {
        s += d[p[i] >> 4];
        s += d[p[i] & 15];
    }
    return s;
}

static Bytes fromHex(const Str &s) {
    Bytes b;
    for (size_t i = 0; i + 1 < s.size(); i += 2) {
        b.push_back((unsigned char)strtol(s.substr(i, 2).c_str(), nullptr, 16));
    }
    return b;
}

static Str b64(const Bytes &b) {
    Str out(4 * ((b.size() + 2) / 3) + 1, '\0');
    int n = EVP_EncodeBlock((unsigned char *)&out[0], b.data(), (int)b.size());
    out.resize(n);
    return out;
}

static Bytes unb64(Str s) {
    Str clean;
    for (char c : s) {
        if (!isspace((unsigned char)c)) clean += c;
    }
    if (clean.empty() || clean.size() % 4) return Bytes();
    Bytes out(clean.size() / 4 * 3);
    int n = EVP_DecodeBlock(out.data(), (const unsigned char *)clean.data(), (int)clean.size());
    if (n < 0) return Bytes();
    size_t pad = (clean[clean.size() - 1] == '=') + (clean[clean.size() - 2] == '=');
    out.resize(n - pad);
    return out;
}

static Bytes randomBytes(size_t n) {
    Bytes b(n);
    RAND_bytes(b.data(), (int)n);
    return b;
}

static Bytes sha256(const Str &s) {
    Bytes h(32);
    EVP_Digest(s.data(), s.size(), h.data(), nullptr, EVP_sha256(), nullptr);
    return h;
}

static Bytes hmac(const EVP_MD *md, const Bytes &key, const Bytes &data) {
    Bytes out(EVP_MAX_MD_SIZE);
    unsigned int n = 0;
    HMAC(md, key.data(), (int)key.size(), data.data(), data.size(), out.data(), &n);
    out.resize(n);
    return out;
}

static std::vector<Str> split(const Str &s, char sep) {
    std::vector<Str> parts;
    std::stringstream in(s);
    Str item;
    while (std::getline(in, item, sep)) parts.push_back(item);
    return parts;
}

// AES-256-GCM: iv(12) || ciphertext || tag(16). Decryption with a wrong key fails: empty result.
static Bytes gcmSeal(const Bytes &key, const Str &plain) {
    Bytes iv = randomBytes(12), out(iv), ct(plain.size() + 16), tag(16);
    int n = 0, m = 0;
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    EVP_EncryptInit_ex(ctx, EVP_aes_256_gcm(), nullptr, key.data(), iv.data());
    EVP_EncryptUpdate(ctx, ct.data(), &n, (const unsigned char *)plain.data(), (int)plain.size());
    EVP_EncryptFinal_ex(ctx, ct.data() + n, &m);
    EVP_CIPHER_CTX_ctrl(ctx, EVP_CTRL_GCM_GET_TAG, 16, tag.data());
    EVP_CIPHER_CTX_free(ctx);
    out.insert(out.end(), ct.begin(), ct.begin() + n + m);
    out.insert(out.end(), tag.begin(), tag.end());
    return out;
}

static bool gcmOpen(const Bytes &key, const Bytes &box, Str &plain) {
    if (box.size() < 28 || key.size() != 32) return false;
    Bytes pt(box.size());
    int n = 0, m = 0;
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    EVP_DecryptInit_ex(ctx, EVP_aes_256_gcm(), nullptr, key.data(), box.data());
    EVP_DecryptUpdate(ctx, pt.data(), &n, box.data() + 12, (int)box.size() - 28);
    EVP_CIPHER_CTX_ctrl(ctx, EVP_CTRL_GCM_SET_TAG, 16, (void *)(box.data() + box.size() - 16));
    bool ok = EVP_DecryptFinal_ex(ctx, pt.data() + n, &m) > 0;
    EVP_CIPHER_CTX_free(ctx);
    if (ok) plain.assign((const char *)pt.data(), n + m);
    return ok;
}

// A text encrypted under a text key (the key's SHA-256), as Base64.
static Str sealWith(const Str &key, const Str &plain) { return b64(gcmSeal(sha256(key), plain)); }

static Str openWith(const Str &key, const Str &text) {
    Str plain;
    return gcmOpen(sha256(key), unb64(text), plain) ? plain : Str();
}

// The server's envelope for this device: Base64 of len(2, big endian) || RSA-OAEP(SHA-1) of a
// 32-byte AES key, under the device's public key || AES-256-GCM box of the content.
static bool openEnvelope(const Str &privateKey, const Str &text, Str &plain) {
    Bytes der = unb64(privateKey), box = unb64(text);
    if (der.empty() || box.size() < 2) return false;
    const unsigned char *p = der.data();
    EVP_PKEY *pkey = d2i_AutoPrivateKey(nullptr, &p, (long)der.size());
    if (!pkey) return false;
    size_t len = (box[0] << 8) | box[1], keyLen = 512;
    bool ok = false;
    Bytes aes(keyLen);
    if (box.size() > 2 + len) {
        EVP_PKEY_CTX *ctx = EVP_PKEY_CTX_new(pkey, nullptr);
        ok = EVP_PKEY_decrypt_init(ctx) > 0 && EVP_PKEY_CTX_set_rsa_padding(ctx, RSA_PKCS1_OAEP_PADDING) > 0 &&
             EVP_PKEY_decrypt(ctx, aes.data(), &keyLen, box.data() + 2, len) > 0 && keyLen == 32;
        EVP_PKEY_CTX_free(ctx);
    }
    EVP_PKEY_free(pkey);
    aes.resize(keyLen);
    return ok && gcmOpen(aes, Bytes(box.begin() + 2 + len, box.end()), plain);
}

static std::map<Str, Str> parseLines(const Str &text) {
    std::map<Str, Str> values;
    for (const Str &line : split(text, '\n')) {
        size_t eq = line.find('=');
        if (eq != Str::npos) values[line.substr(0, eq)] = line.substr(eq + 1);
    }
    return values;
}

static Str joinLines(const std::map<Str, Str> &values) {
    Str text;
    for (auto &kv : values) text += kv.first + "=" + kv.second + "\n";
    return text;
}

// ---------------------------------------------------------------- files

static Str gApplicationPath;

static Str filesPath(const Str &name) { return gApplicationPath + "/files/" + name; }

class XFile {
public:
    explicit XFile(const Str &name, const Str &key = "") : mName(name), mKey(key) {}
    virtual ~XFile() {}

    bool Exists() const { return access(filesPath(mName).c_str(), F_OK) == 0; }

    Str ReadRaw() const {
        std::ifstream in(filesPath(mName), std::ios::binary);
        std::stringstream s;
        s << in.rdbuf();
        return s.str();
    }

    Str Read(const Str &key) const { return key.empty() ? ReadRaw() : openWith(key, ReadRaw()); }
    Str Read() const { return Read(mKey); }

    int StoreRaw(const Str &data) {
        mkdir(gApplicationPath.c_str(), 0700);
        mkdir((gApplicationPath + "/files").c_str(), 0700);
        std::ofstream out(filesPath(mName), std::ios::binary | std::ios::trunc);
        out << data;
        return out.good() ? 0 : 1;
    }

    int Store(const Str &data, const Str &key) { return StoreRaw(key.empty() ? data : sealWith(key, data)); }
    int Store(const Str &data) { return Store(data, mKey); }
    int Append(const Str &data, const Str &key) { return Store(Read(key) + data, key); }
    int Append(const Str &data) { return Append(data, mKey); }
    int Check() const { return Exists() ? 1 : 0; }
    virtual int Remove() { return std::remove(filesPath(mName).c_str()) == 0 ? 0 : 1; }

    static int RemoveTree(const Str &path) {
        DIR *dir = opendir(path.c_str());
        if (dir) {
            while (struct dirent *e = readdir(dir)) {
                Str n = e->d_name;
                if (n != "." && n != "..") RemoveTree(path + "/" + n);
            }
            closedir(dir);
            return rmdir(path.c_str());
        }
        return std::remove(path.c_str());
    }

protected:
    Str mName;
    Str mKey;
};

// key=value lines kept in one plain file
class XExtraDataFile : public XFile {
public:
    XExtraDataFile() : XFile("extradata.dat") {}
    Str Get(const Str &k) const {
        auto v = parseLines(Read());
        return v.count(k) ? v[k] : Str();
    }
    int Set(const Str &k, const Str &value) {
        auto v = parseLines(Read());
        v[k] = value;
        return XFile::Store(joinLines(v));
    }
    bool GetShowLogin() const { return Get("ShowLogin") != "false"; }
    bool GetForcePin() const { return Get("ForcePin") == "1"; }
    Str GetPinPolicy() const { return Get("PinPolicy"); }
    bool GetPinNum() const { return Get("PINNum") == "1"; }
    int GetOTPSize() const {
        int n = atoi(Get("OTPSize").c_str());
        return n > 0 ? n : 8;
    }
};

// ---------------------------------------------------------------- secrets and the device

class XSecret {
public:
    XSecret() : mSecret(randomBytes(32)) {}
    explicit XSecret(const Str &hexSecret) : mSecret(fromHex(hexSecret)) {}
    XSecret(const Str &wrapped, const Str &key) {
        Str plain;
        if (gcmOpen(sha256(key), unb64(wrapped), plain)) mSecret.assign(plain.begin(), plain.end());
    }
    Str GetSecret() const { return toHex(mSecret.data(), mSecret.size()); }
    Str GetEncryptedSecret(const Str &key) const { return b64(gcmSeal(sha256(key), Str(mSecret.begin(), mSecret.end()))); }
    Str Encrypt(const Str &plain) const { return mSecret.size() == 32 ? b64(gcmSeal(mSecret, plain)) : Str(); }
    Str Decrypt(const Str &text) const {
        Str plain;
        return gcmOpen(mSecret, unb64(text), plain) ? plain : Str();
    }

private:
    Bytes mSecret;
};

// login, UPN, update code and device id, under the key (uid, device key)
class XDeviceFile : public XFile {
public:
    XDeviceFile(const Str &uid, const Str &deviceKey) : XFile("device.dat", uid + deviceKey) {
        mFields = split(Read(), '\n');
        mFields.resize(4);
    }
    int Store(const Str &login, const Str &upn, const Str &updateCode, const Str &deviceId) {
        mFields = {login, upn, updateCode, deviceId};
        return XFile::Store(login + "\n" + upn + "\n" + updateCode + "\n" + deviceId);
    }
    Str GetLogin() const { return mFields[0]; }
    Str GetUPN() const { return mFields[1]; }
    Str GetUpdateCode() const { return mFields[2]; }
    Str GetDeviceID() const { return mFields[3]; }
    static Str GenerateKey(const Str &seed) {
        Bytes h = sha256(seed + toHex(randomBytes(16).data(), 16));
        return toHex(h.data(), h.size());
    }

private:
    std::vector<Str> mFields;
};

// ---------------------------------------------------------------- OTP

// HOTP (RFC 4226) of a hex seed, with HMAC-SHA1
static Str hotp(const Str &hexSeed, uint64_t counter, int size) {
    Bytes msg(8);
    for (int i = 7; i >= 0; i--, counter >>= 8) msg[i] = counter & 0xff;
    Bytes h = hmac(EVP_sha1(), fromHex(hexSeed), msg);
    int off = h[19] & 0xf;
    uint32_t bin = ((h[off] & 0x7f) << 24) | (h[off + 1] << 16) | (h[off + 2] << 8) | h[off + 3];
    uint64_t mod = 1;
    for (int i = 0; i < size; i++) mod *= 10;
    Str s = std::to_string(bin % mod);
    return Str(size > (int)s.size() ? size - s.size() : 0, '0') + s;
}

// the OTP material: seed and size, under the private key
class XOTPFile : public XFile {
public:
    XOTPFile() : XFile("otp.dat") {}
    int Store(const Str &privateKey, int counter, int size, const Str &secret) {
        return XFile::Store(secret + "\n" + std::to_string(size) + "\n" + std::to_string(counter), privateKey);
    }
    Str GetSecret(const Str &privateKey) const { return field(privateKey, 0); }
    int GetOTPSize(const Str &privateKey) const { return atoi(field(privateKey, 1).c_str()); }
    int GetCounter(const Str &privateKey) const { return atoi(field(privateKey, 2).c_str()); }

private:
    Str field(const Str &privateKey, size_t i) const {
        auto f = split(Read(privateKey), '\n');
        return i < f.size() ? f[i] : Str();
    }
};

class XOTP {
public:
    static Str Generate(const Str &seed, int counter, int size) { return hotp(seed, (uint64_t)counter, size); }
    // TOTP (RFC 6238, 30 s steps) from the stored material; "" when the key does not open it
    static Str Generate(const Str &privateKey) {
        XOTPFile file;
        Str seed = file.GetSecret(privateKey);
        if (seed.empty()) return Str();
        return hotp(seed, (uint64_t)time(nullptr) / 30, file.GetOTPSize(privateKey));
    }
    static Str GenerateFakeOTP() {
        int size = XExtraDataFile().GetOTPSize();
        Bytes r = randomBytes(size);
        Str s;
        for (unsigned char c : r) s += (char)('0' + c % 10);
        return s;
    }
};

// ---------------------------------------------------------------- PIN policy

class XPin {
public:
    XPin() {}
    explicit XPin(const Str &pin) : mPin(pin) {}
    Str GetPin() const { return mPin; }
    bool IsEqualToPin(const Str &pin) const { return mPin == pin; }

    static bool IsForced() { return XExtraDataFile().GetForcePin(); }
    static bool IsNumeric() { return XExtraDataFile().GetPinNum(); }
    static bool CheckPinPolicy(const Str &pin) { return CheckPinPolicy(pin, XExtraDataFile().GetPinPolicy()); }

    // min/max/letters/digits/special for a PIN; min/max/lower/digits/upper/special for a
    // Windows password; "" or 0 asks nothing
    static bool CheckPinPolicy(const Str &pin, const Str &policy) {
        std::vector<Str> f = split(policy, '/');
        std::vector<int> p;
        for (const Str &x : f) p.push_back(atoi(x.c_str()));
        p.resize(6, 0);
        int letters = 0, lower = 0, upper = 0, digits = 0, special = 0, len = (int)pin.size();
        for (unsigned char c : pin) {
            if (isdigit(c)) digits++;
            else if (isalpha(c)) {
                letters++;
                islower(c) ? lower++ : upper++;
            } else special++;
        }
        if (len < p[0] || (p[1] > 0 && len > p[1]) || digits < p[3]) return false;
        if (f.size() >= 6) return lower >= p[2] && upper >= p[4] && special >= p[5];
        return letters >= p[2] && special >= p[4];
    }

private:
    Str mPin;
};

// ---------------------------------------------------------------- enrolment

class XEnrollment {
public:
    XEnrollment(const Str &login, const Str &activationCode, const Str &uid)
        : mLogin(login), mActivationCode(activationCode), mUid(uid) {
        EVP_PKEY *pkey = EVP_RSA_gen(2048);
        unsigned char *der = nullptr;
        int n = i2d_PUBKEY(pkey, &der);
        mPublicKey = b64(Bytes(der, der + n));
        OPENSSL_free(der);
        der = nullptr;
        n = i2d_PrivateKey(pkey, &der);
        mPrivateKey = b64(Bytes(der, der + n));
        OPENSSL_free(der);
        EVP_PKEY_free(pkey);
        Bytes code = randomBytes(16), key = randomBytes(32);
        mUpdateCode = toHex(code.data(), code.size());
        mDeviceKey = toHex(key.data(), key.size());
    }

    Str GetLogin() const { return mLogin; }
    Str GetUpdateCode() const { return mUpdateCode; }
    Str GetDeviceKey() const { return mDeviceKey; }
    Str GetPrivateKey() const { return mPrivateKey; }
    Str GetPublicKey() const { return mPublicKey; }
    Str GetActivationCode() const { return mActivationCode; }

    // OTPDeviceData is an envelope for this device: the device file, the extra data and the OTP
    // material are written from it
    int finalizeEnrollment(const Str &otpDeviceData, const Str &upn) {
        Str plain;
        if (!openEnvelope(mPrivateKey, otpDeviceData, plain)) return 1;
        auto v = parseLines(plain);
        XDeviceFile(mUid, mDeviceKey).Store(mLogin, upn, mUpdateCode, v["DeviceID"]);
        XExtraDataFile extra;
        extra.Set("ForcePin", v["ForcePin"]);
        extra.Set("PinPolicy", v["PinPolicy"]);
        extra.Set("PINNum", v["PinNumeric"]);
        extra.Set("OTPSize", v["OTPSize"]);
        XOTPFile().Store(mPrivateKey, 0, atoi(v["OTPSize"].c_str()), v["Seed"]);
        return 0;
    }

private:
    Str mLogin, mActivationCode, mUid, mUpdateCode, mDeviceKey, mPrivateKey, mPublicKey;
};

// ---------------------------------------------------------------- computers and challenges

enum { Unknown = 0, Loggedout = 1, Unlocked = 2, Locked = 3 };
enum { Refresh = 0 };

class XComputer {
public:
    XComputer() : mStatus(Unknown) {}
    explicit XComputer(const Str &name) : mName(name), mStatus(Unknown) {}
    XComputer(const Str &name, int status, const Str &bt = "") : mName(name), mStatus(status), mAddressBt(bt) {}
    int GetStatus() const { return mStatus; }
    void SetStatus(int s) { mStatus = s; }
    Str GetName() const { return mName; }
    void SetName(const Str &n) { mName = n; }
    Str GetAddressBt() const { return mAddressBt; }
    void SetAddressBt(const Str &a) { mAddressBt = a; }
    Str Serialize() const { return mName + ";" + std::to_string(mStatus) + ";" + mAddressBt; }

private:
    Str mName;
    int mStatus;
    Str mAddressBt;
};

class XComputerFile : public XFile {
public:
    XComputerFile() : XFile("computers.dat") {
        for (const Str &line : split(Read(), '\n')) {
            auto f = split(line, ';');
            f.resize(3);
            if (!f[0].empty()) mComputers.push_back(XComputer(f[0], atoi(f[1].c_str()), f[2]));
        }
    }
    int Remove() override {
        mComputers.clear();
        return XFile::Remove();
    }
    int Save() {
        Str text;
        for (auto &c : mComputers) text += c.Serialize() + "\n";
        return XFile::Store(text);
    }
    int Store(const XComputer &c) {
        mComputers.push_back(c);
        return Save();
    }
    int Count() const { return (int)mComputers.size(); }
    XComputer *GetComputerAtIndex(int i) { return i >= 0 && i < Count() ? &mComputers[i] : nullptr; }
    void SetComputer(const XComputer &c) {
        for (auto &x : mComputers) {
            if (x.GetName() == c.GetName()) {
                x = c;
                return;
            }
        }
        mComputers.push_back(c);
    }
    Str GetComputerList() const {
        Str list;
        for (auto &c : mComputers) list += c.GetName() + ",";
        return list;
    }

private:
    std::vector<XComputer> mComputers;
};

class XChallenge {
public:
    XChallenge() : mVersion(0) {}
    XChallenge(const Str &computer, const Str &key, int version) : mVersion(version), mKey(key), mComputer(computer) {}
    int GetVersion() const { return mVersion; }
    void SetVersion(int v) { mVersion = v; }
    Str GetChallengeKey() const { return mKey; }
    void SetChallengeKey(const Str &k) { mKey = k; }
    Str GetComputer() const { return mComputer; }
    void SetComputer(const Str &c) { mComputer = c; }

    // 16 hex characters: HMAC-SHA256 of the challenge (upper case) under the computer's key;
    // "" without a key or for a challenge that is not 16 characters long
    Str ComputeResponse(const Str &challenge) const {
        if (mKey.empty() || challenge.size() != 16) return Str();
        Str c;
        for (unsigned char ch : challenge) c += (char)toupper(ch);
        Bytes h = hmac(EVP_sha256(), Bytes(mKey.begin(), mKey.end()), Bytes(c.begin(), c.end()));
        return toHex(h.data(), 8);
    }

private:
    int mVersion;
    Str mKey, mComputer;
};

class XChallengeFile : public XFile {
public:
    XChallengeFile() : XFile("challenge.dat") {
        mValues = parseLines(Read());
        for (const Str &name : split(mValues["Computers"], ',')) {
            if (!name.empty()) mComputers.push_back(XComputer(name));
        }
    }
    int GetVersion() { return atoi(mValues["Version"].c_str()); }
    Str GetComputerList() { return mValues["Computers"]; }
    Str GetEncryptedData() { return mValues["Data"]; }
    int setVersion(int v) { return set("Version", std::to_string(v)); }
    int setComputerList(const Str &list) { return set("Computers", list); }
    int setEncryptedData(const Str &data) { return set("Data", data); }
    int Store(const Str &list, const Str &data) { return setComputerList(list) | setEncryptedData(data); }
    int ChangeKey(const Str &, const Str &) { return 0; }
    int Count() const { return (int)mComputers.size(); }
    XComputer *GetComputerAtIndex(int i) { return i >= 0 && i < Count() ? &mComputers[i] : nullptr; }

    // the challenge data is an envelope of "computer=key" lines
    XChallenge *GetChallenge(const Str &computer, const Str &privateKey) {
        Str plain;
        openEnvelope(privateKey, mValues["Data"], plain);
        auto keys = parseLines(plain);
        return new XChallenge(computer, keys.count(computer) ? keys[computer] : Str(), GetVersion());
    }

private:
    // read again first: another instance may have written since this one was loaded
    int set(const Str &k, const Str &v) {
        mValues = parseLines(Read());
        mValues[k] = v;
        return XFile::Store(joinLines(mValues));
    }
    std::map<Str, Str> mValues;
    std::vector<XComputer> mComputers;
};

// ---------------------------------------------------------------- accounts and applications

class XAccount {
public:
    XAccount() {}
    XAccount(const Str &n, const Str &l, const Str &p) : mName(n), mLogin(l), mPassword(p) {}
    Str GetName() const { return mName; }
    Str GetLogin() const { return mLogin; }
    Str GetPassword() const { return mPassword; }
    void SetName(const Str &v) { mName = v; }
    void SetLogin(const Str &v) { mLogin = v; }
    void SetPassword(const Str &v) { mPassword = v; }

private:
    Str mName, mLogin, mPassword;
};

struct Buffer;

class XContainer {
public:
    XContainer() {}
    XContainer(int, Buffer *) {}
    // one account a line: Base64 of name, login and password, separated by ';'
    explicit XContainer(const Str &text) {
        for (const Str &line : split(text, '\n')) {
            auto f = split(line, ';');
            if (f.size() < 3) continue;
            Bytes n = unb64(f[0]), l = unb64(f[1]), p = unb64(f[2]);
            mAccounts.push_back(XAccount(Str(n.begin(), n.end()), Str(l.begin(), l.end()), Str(p.begin(), p.end())));
        }
    }
    int Count() const { return (int)mAccounts.size(); }
    XAccount *GetAccountAtIndex(int i) { return i >= 0 && i < Count() ? &mAccounts[i] : nullptr; }

private:
    std::vector<XAccount> mAccounts;
};

class XContainerFile : public XFile {
public:
    XContainerFile() : XFile("container.dat") {
        Str text = Read();
        size_t nl = text.find('\n');
        mVersion = atoi(text.substr(0, nl).c_str());
        mEncContainer = nl == Str::npos ? Str() : text.substr(nl + 1);
    }
    Str GetEncContainer() const { return mEncContainer; }
    int GetVersion() const { return mVersion; }
    // the container is an envelope for this device; an empty one when it does not open
    XContainer *GetContainer(const Str &privateKey) const {
        Str plain;
        return new XContainer(openEnvelope(privateKey, mEncContainer, plain) ? plain : Str());
    }
    int Store(int version, const Str &cipher) {
        mVersion = version;
        mEncContainer = cipher;
        return XFile::Store(std::to_string(version) + "\n" + cipher);
    }

private:
    int mVersion;
    Str mEncContainer;
};

class XApplication {
public:
    XApplication() : mOtp(false) {}
    XApplication(const Str &app, const Str &account, const Str &right, bool otp)
        : mAppName(app), mAccountName(account), mAppRight(right), mOtp(otp) {}
    void SetAppName(const Str &v) { mAppName = v; }
    void SetAccountName(const Str &v) { mAccountName = v; }
    void SetOtp(bool v) { mOtp = v; }
    Str GetAppName() const { return mAppName; }
    Str GetAccountName() const { return mAccountName; }
    Str GetAppRight() const { return mAppRight; }
    bool GetOtp() const { return mOtp; }

private:
    Str mAppName, mAccountName, mAppRight;
    bool mOtp;
};

// one application a line: name;account name;right (RO or RW);otp (0 or 1)
class XApplicationFile : public XFile {
public:
    XApplicationFile() : XFile("applications.dat") { retrieveApplications(); }
    int Remove() override {
        mApps.clear();
        return XFile::Remove();
    }
    int Store(const Str &text) {
        int r = XFile::Store(text);
        retrieveApplications();
        return r;
    }
    void retrieveApplications() {
        mApps.clear();
        for (const Str &line : split(Read(), '\n')) {
            auto f = split(line, ';');
            f.resize(4);
            if (!f[0].empty()) mApps.push_back(XApplication(f[0], f[1], f[2], f[3] == "1"));
        }
    }
    int Count() const { return (int)mApps.size(); }
    XApplication *GetApplicationAtIndex(int i) const { return i >= 0 && i < Count() ? new XApplication(mApps[i]) : nullptr; }

private:
    std::vector<XApplication> mApps;
};

// ---------------------------------------------------------------- configuration

static bool wildcardMatch(const char *p, const char *s) {
    if (*p == '\0') return *s == '\0';
    if (*p == '*') return wildcardMatch(p + 1, s) || (*s && wildcardMatch(p, s + 1));
    return *s && tolower((unsigned char)*p) == tolower((unsigned char)*s) && wildcardMatch(p + 1, s + 1);
}

static Str trim(const Str &s) {
    size_t a = s.find_first_not_of(" \t\r"), b = s.find_last_not_of(" \t\r");
    return a == Str::npos ? Str() : s.substr(a, b - a + 1);
}

// the configuration file is an INI text, kept as the server sent it (Base64)
class XConfigFile : public XFile {
public:
    XConfigFile() : XFile("config.dat") {}
    int Store(const Str &b64Ini) { return XFile::Store(b64Ini); }

    Str GetServiceList(const Str &target) const { return scan(target, false); }
    Str GetFullUrlList() const { return scan("", true); }

private:
    Str scan(const Str &target, bool urls) const {
        Bytes ini = unb64(Read());
        Str result, sectionUrls, sectionServices;
        auto flush = [&]() {
            bool match = false;
            for (const Str &u : split(sectionUrls, ',')) {
                if (!trim(u).empty() && wildcardMatch(trim(u).c_str(), target.c_str())) match = true;
            }
            Str add = urls ? sectionUrls : (match ? sectionServices : Str());
            if (!add.empty()) result += (result.empty() ? "" : ",") + add;
            sectionUrls.clear();
            sectionServices.clear();
        };
        for (Str line : split(Str(ini.begin(), ini.end()), '\n')) {
            line = trim(line);
            if (!line.empty() && line[0] == '[') flush();
            size_t eq = line.find('=');
            if (eq == Str::npos) continue;
            Str k = trim(line.substr(0, eq)), v = trim(line.substr(eq + 1));
            if (k == "url") sectionUrls = v;
            if (k == "list_of_services") sectionServices = v;
        }
        flush();
        return result;
    }
};

// ---------------------------------------------------------------- JNI glue

static Str S(JNIEnv *e, jstring s) {
    if (!s) return Str();
    const char *c = e->GetStringUTFChars(s, nullptr);
    Str r(c);
    e->ReleaseStringUTFChars(s, c);
    return r;
}

static jstring J(JNIEnv *e, const Str &s) { return e->NewStringUTF(s.c_str()); }

template <class T> static T *P(jlong h) { return reinterpret_cast<T *>(h); }
template <class T> static jlong H(T *p) { return reinterpret_cast<jlong>(p); }

#define FN(ret, name) extern "C" JNIEXPORT ret JNICALL Java_net_caltebex_ssox_mobile_SSOX_1mobile_1wrapJNI_##name
#define SELF(T) JNIEnv *e, jclass, jlong h, jobject
#define UPCAST(T, mangled) FN(jlong, mangled)(JNIEnv *, jclass, jlong h) { return H(static_cast<XFile *>(P<T>(h))); }
#define DELETE(T, mangled) FN(void, mangled)(JNIEnv *, jclass, jlong h) { delete P<T>(h); }

FN(jstring, XChallenge_1ComputeResponse)(SELF(XChallenge), jstring a) { return J(e, P<XChallenge>(h)->ComputeResponse(S(e, a))); }
FN(jint, XChallenge_1GetVersion)(SELF(XChallenge)) { return P<XChallenge>(h)->GetVersion(); }
FN(void, XChallenge_1SetVersion)(SELF(XChallenge), jint v) { P<XChallenge>(h)->SetVersion(v); }
FN(jstring, XChallenge_1GetChallengeKey)(SELF(XChallenge)) { return J(e, P<XChallenge>(h)->GetChallengeKey()); }
FN(void, XChallenge_1SetChallengeKey)(SELF(XChallenge), jstring a) { P<XChallenge>(h)->SetChallengeKey(S(e, a)); }
FN(jstring, XChallenge_1GetComputer)(SELF(XChallenge)) { return J(e, P<XChallenge>(h)->GetComputer()); }
FN(void, XChallenge_1SetComputer)(SELF(XChallenge), jstring a) { P<XChallenge>(h)->SetComputer(S(e, a)); }
FN(jlong, new_1XChallenge_1_1SWIG_10)(JNIEnv *, jclass) { return H(new XChallenge()); }
FN(jlong, new_1XChallenge_1_1SWIG_11)(JNIEnv *e, jclass, jstring a, jstring b, jint v) { return H(new XChallenge(S(e, a), S(e, b), v)); }
FN(jlong, new_1XChallenge_1_1SWIG_12)(JNIEnv *, jclass, jlong h, jobject) { return H(new XChallenge(*P<XChallenge>(h))); }
DELETE(XChallenge, delete_1XChallenge)

FN(jstring, XEnrollment_1GetLogin)(SELF(XEnrollment)) { return J(e, P<XEnrollment>(h)->GetLogin()); }
FN(jstring, XEnrollment_1GetUpdateCode)(SELF(XEnrollment)) { return J(e, P<XEnrollment>(h)->GetUpdateCode()); }
FN(jstring, XEnrollment_1GetDeviceKey)(SELF(XEnrollment)) { return J(e, P<XEnrollment>(h)->GetDeviceKey()); }
FN(jstring, XEnrollment_1GetPrivateKey)(SELF(XEnrollment)) { return J(e, P<XEnrollment>(h)->GetPrivateKey()); }
FN(jstring, XEnrollment_1GetPublicKey)(SELF(XEnrollment)) { return J(e, P<XEnrollment>(h)->GetPublicKey()); }
FN(jstring, XEnrollment_1GetActivationCode)(SELF(XEnrollment)) { return J(e, P<XEnrollment>(h)->GetActivationCode()); }
FN(jint, XEnrollment_1finalizeEnrollment)(SELF(XEnrollment), jstring a, jstring b) { return P<XEnrollment>(h)->finalizeEnrollment(S(e, a), S(e, b)); }
FN(jlong, new_1XEnrollment)(JNIEnv *e, jclass, jstring a, jstring b, jstring c) { return H(new XEnrollment(S(e, a), S(e, b), S(e, c))); }
DELETE(XEnrollment, delete_1XEnrollment)

FN(jstring, XConfigFile_1GetServiceList)(SELF(XConfigFile), jstring a) { return J(e, P<XConfigFile>(h)->GetServiceList(S(e, a))); }
FN(jstring, XConfigFile_1GetFullUrlList)(SELF(XConfigFile)) { return J(e, P<XConfigFile>(h)->GetFullUrlList()); }
FN(jint, XConfigFile_1Store)(SELF(XConfigFile), jstring a) { return P<XConfigFile>(h)->Store(S(e, a)); }
UPCAST(XConfigFile, XConfigFile_1SWIGUpcast)
FN(jlong, new_1XConfigFile)(JNIEnv *, jclass) { return H(new XConfigFile()); }
DELETE(XConfigFile, delete_1XConfigFile)

FN(jint, XComputer_1GetStatus)(SELF(XComputer)) { return P<XComputer>(h)->GetStatus(); }
FN(void, XComputer_1SetStatus)(SELF(XComputer), jint s) { P<XComputer>(h)->SetStatus(s); }
FN(jstring, XComputer_1GetName)(SELF(XComputer)) { return J(e, P<XComputer>(h)->GetName()); }
FN(void, XComputer_1SetName)(SELF(XComputer), jstring a) { P<XComputer>(h)->SetName(S(e, a)); }
FN(jstring, XComputer_1GetAddressBt)(SELF(XComputer)) { return J(e, P<XComputer>(h)->GetAddressBt()); }
FN(void, XComputer_1SetAddressBt)(SELF(XComputer), jstring a) { P<XComputer>(h)->SetAddressBt(S(e, a)); }
FN(jstring, XComputer_1Serialize)(SELF(XComputer)) { return J(e, P<XComputer>(h)->Serialize()); }
FN(jlong, new_1XComputer_1_1SWIG_10)(JNIEnv *, jclass) { return H(new XComputer()); }
FN(jlong, new_1XComputer_1_1SWIG_11)(JNIEnv *, jclass, jlong h, jobject) { return H(new XComputer(*P<XComputer>(h))); }
FN(jlong, new_1XComputer_1_1SWIG_12)(JNIEnv *e, jclass, jstring a, jint s) { return H(new XComputer(S(e, a), s)); }
FN(jlong, new_1XComputer_1_1SWIG_13)(JNIEnv *e, jclass, jstring a, jint s, jstring b) { return H(new XComputer(S(e, a), s, S(e, b))); }
FN(jlong, new_1XComputer_1_1SWIG_14)(JNIEnv *e, jclass, jstring a) { return H(new XComputer(S(e, a))); }
DELETE(XComputer, delete_1XComputer)

FN(jint, XComputerFile_1Save)(SELF(XComputerFile)) { return P<XComputerFile>(h)->Save(); }
FN(jint, XComputerFile_1Store)(SELF(XComputerFile), jlong c, jobject) { return P<XComputerFile>(h)->Store(*P<XComputer>(c)); }
FN(jint, XComputerFile_1Count)(SELF(XComputerFile)) { return P<XComputerFile>(h)->Count(); }
FN(jlong, XComputerFile_1GetComputerAtIndex)(SELF(XComputerFile), jint i) { return H(P<XComputerFile>(h)->GetComputerAtIndex(i)); }
FN(void, XComputerFile_1SetComputer)(SELF(XComputerFile), jlong c, jobject) { P<XComputerFile>(h)->SetComputer(*P<XComputer>(c)); }
FN(jstring, XComputerFile_1GetComputerList)(SELF(XComputerFile)) { return J(e, P<XComputerFile>(h)->GetComputerList()); }
UPCAST(XComputerFile, XComputerFile_1SWIGUpcast)
FN(jlong, new_1XComputerFile)(JNIEnv *, jclass) { return H(new XComputerFile()); }
DELETE(XComputerFile, delete_1XComputerFile)

FN(jstring, XAccount_1GetName)(SELF(XAccount)) { return J(e, P<XAccount>(h)->GetName()); }
FN(jstring, XAccount_1GetLogin)(SELF(XAccount)) { return J(e, P<XAccount>(h)->GetLogin()); }
FN(jstring, XAccount_1GetPassword)(SELF(XAccount)) { return J(e, P<XAccount>(h)->GetPassword()); }
FN(void, XAccount_1SetName)(SELF(XAccount), jstring a) { P<XAccount>(h)->SetName(S(e, a)); }
FN(void, XAccount_1SetLogin)(SELF(XAccount), jstring a) { P<XAccount>(h)->SetLogin(S(e, a)); }
FN(void, XAccount_1SetPassword)(SELF(XAccount), jstring a) { P<XAccount>(h)->SetPassword(S(e, a)); }
FN(jlong, new_1XAccount_1_1SWIG_10)(JNIEnv *, jclass) { return H(new XAccount()); }
FN(jlong, new_1XAccount_1_1SWIG_11)(JNIEnv *, jclass, jlong h, jobject) { return H(new XAccount(*P<XAccount>(h))); }
FN(jlong, new_1XAccount_1_1SWIG_12)(JNIEnv *e, jclass, jstring a, jstring b, jstring c) { return H(new XAccount(S(e, a), S(e, b), S(e, c))); }
DELETE(XAccount, delete_1XAccount)

FN(jint, XContainer_1Count)(SELF(XContainer)) { return P<XContainer>(h)->Count(); }
FN(jlong, XContainer_1GetAccountAtIndex)(SELF(XContainer), jint i) { return H(P<XContainer>(h)->GetAccountAtIndex(i)); }
FN(jlong, new_1XContainer_1_1SWIG_10)(JNIEnv *, jclass) { return H(new XContainer()); }
FN(jlong, new_1XContainer_1_1SWIG_11)(JNIEnv *, jclass, jint n, jlong b) { return H(new XContainer(n, P<Buffer>(b))); }
FN(jlong, new_1XContainer_1_1SWIG_12)(JNIEnv *, jclass, jlong h, jobject) { return H(new XContainer(*P<XContainer>(h))); }
DELETE(XContainer, delete_1XContainer)

FN(jstring, XContainerFile_1GetEncContainer)(SELF(XContainerFile)) { return J(e, P<XContainerFile>(h)->GetEncContainer()); }
FN(jint, XContainerFile_1GetVersion)(SELF(XContainerFile)) { return P<XContainerFile>(h)->GetVersion(); }
FN(jlong, XContainerFile_1GetContainer)(SELF(XContainerFile), jstring a) { return H(P<XContainerFile>(h)->GetContainer(S(e, a))); }
FN(jint, XContainerFile_1Store)(SELF(XContainerFile), jint v, jstring a) { return P<XContainerFile>(h)->Store(v, S(e, a)); }
UPCAST(XContainerFile, XContainerFile_1SWIGUpcast)
FN(jlong, new_1XContainerFile)(JNIEnv *, jclass) { return H(new XContainerFile()); }
DELETE(XContainerFile, delete_1XContainerFile)

FN(jint, XOTPFile_1GetOTPSize)(SELF(XOTPFile), jstring a) { return P<XOTPFile>(h)->GetOTPSize(S(e, a)); }
FN(jint, XOTPFile_1GetCounter)(SELF(XOTPFile), jstring a) { return P<XOTPFile>(h)->GetCounter(S(e, a)); }
FN(jstring, XOTPFile_1GetSecret)(SELF(XOTPFile), jstring a) { return J(e, P<XOTPFile>(h)->GetSecret(S(e, a))); }
FN(jstring, XOTP_1Generate_1_1SWIG_10)(JNIEnv *e, jclass, jstring a, jint c, jint n) { return J(e, XOTP::Generate(S(e, a), c, n)); }
FN(jstring, XOTP_1Generate_1_1SWIG_11)(JNIEnv *e, jclass, jstring a) { return J(e, XOTP::Generate(S(e, a))); }
FN(jstring, XOTP_1GenerateFakeOTP)(JNIEnv *e, jclass) { return J(e, XOTP::GenerateFakeOTP()); }
FN(jint, XOTPFile_1Store)(SELF(XOTPFile), jstring a, jint c, jint n, jstring s) { return P<XOTPFile>(h)->Store(S(e, a), c, n, S(e, s)); }
UPCAST(XOTPFile, XOTPFile_1SWIGUpcast)
FN(jlong, new_1XOTPFile)(JNIEnv *, jclass) { return H(new XOTPFile()); }
DELETE(XOTPFile, delete_1XOTPFile)
FN(jlong, new_1XOTP)(JNIEnv *, jclass) { return H(new XOTP()); }
DELETE(XOTP, delete_1XOTP)

FN(jint, XDeviceFile_1Store)(SELF(XDeviceFile), jstring a, jstring b, jstring c, jstring d) { return P<XDeviceFile>(h)->Store(S(e, a), S(e, b), S(e, c), S(e, d)); }
FN(jstring, XDeviceFile_1GetDeviceID)(SELF(XDeviceFile)) { return J(e, P<XDeviceFile>(h)->GetDeviceID()); }
FN(jstring, XDeviceFile_1GetLogin)(SELF(XDeviceFile)) { return J(e, P<XDeviceFile>(h)->GetLogin()); }
FN(jstring, XDeviceFile_1GetUPN)(SELF(XDeviceFile)) { return J(e, P<XDeviceFile>(h)->GetUPN()); }
FN(jstring, XDeviceFile_1GetUpdateCode)(SELF(XDeviceFile)) { return P<XDeviceFile>(h)->Exists() ? J(e, P<XDeviceFile>(h)->GetUpdateCode()) : nullptr; }
FN(jstring, XDeviceFile_1GenerateKey)(JNIEnv *e, jclass, jstring a) { return J(e, XDeviceFile::GenerateKey(S(e, a))); }
UPCAST(XDeviceFile, XDeviceFile_1SWIGUpcast)
FN(jlong, new_1XDeviceFile)(JNIEnv *e, jclass, jstring a, jstring b) { return H(new XDeviceFile(S(e, a), S(e, b))); }
DELETE(XDeviceFile, delete_1XDeviceFile)

FN(jlong, new_1XApplication_1_1SWIG_10)(JNIEnv *, jclass) { return H(new XApplication()); }
FN(jlong, new_1XApplication_1_1SWIG_11)(JNIEnv *, jclass, jlong h, jobject) { return H(new XApplication(*P<XApplication>(h))); }
FN(jlong, new_1XApplication_1_1SWIG_12)(JNIEnv *e, jclass, jstring a, jstring b, jstring c, jboolean o) { return H(new XApplication(S(e, a), S(e, b), S(e, c), o)); }
FN(void, XApplication_1SetAppName)(SELF(XApplication), jstring a) { P<XApplication>(h)->SetAppName(S(e, a)); }
FN(void, XApplication_1SetAccountName)(SELF(XApplication), jstring a) { P<XApplication>(h)->SetAccountName(S(e, a)); }
FN(void, XApplication_1SetOtp)(SELF(XApplication), jboolean o) { P<XApplication>(h)->SetOtp(o); }
FN(jstring, XApplication_1GetAppName)(SELF(XApplication)) { return J(e, P<XApplication>(h)->GetAppName()); }
FN(jstring, XApplication_1GetAccountName)(SELF(XApplication)) { return J(e, P<XApplication>(h)->GetAccountName()); }
FN(jstring, XApplication_1GetAppRight)(SELF(XApplication)) { return J(e, P<XApplication>(h)->GetAppRight()); }
FN(jboolean, XApplication_1GetOtp)(SELF(XApplication)) { return P<XApplication>(h)->GetOtp(); }
DELETE(XApplication, delete_1XApplication)

FN(jint, XApplicationFile_1Store)(SELF(XApplicationFile), jstring a) { return P<XApplicationFile>(h)->Store(S(e, a)); }
FN(void, XApplicationFile_1retrieveApplications)(SELF(XApplicationFile)) { P<XApplicationFile>(h)->retrieveApplications(); }
FN(jint, XApplicationFile_1Count)(SELF(XApplicationFile)) { return P<XApplicationFile>(h)->Count(); }
FN(jlong, XApplicationFile_1GetApplicationAtIndex)(SELF(XApplicationFile), jint i) { return H(P<XApplicationFile>(h)->GetApplicationAtIndex(i)); }
UPCAST(XApplicationFile, XApplicationFile_1SWIGUpcast)
FN(jlong, new_1XApplicationFile)(JNIEnv *, jclass) { return H(new XApplicationFile()); }
DELETE(XApplicationFile, delete_1XApplicationFile)

FN(jint, XChallengeFile_1ChangeKey)(SELF(XChallengeFile), jstring a, jstring b) { return P<XChallengeFile>(h)->ChangeKey(S(e, a), S(e, b)); }
FN(jint, XChallengeFile_1GetVersion)(SELF(XChallengeFile)) { return P<XChallengeFile>(h)->GetVersion(); }
FN(jstring, XChallengeFile_1GetComputerList)(SELF(XChallengeFile)) { return J(e, P<XChallengeFile>(h)->GetComputerList()); }
FN(jstring, XChallengeFile_1GetEncryptedData)(SELF(XChallengeFile)) { return J(e, P<XChallengeFile>(h)->GetEncryptedData()); }
FN(jint, XChallengeFile_1setVersion)(SELF(XChallengeFile), jint v) { return P<XChallengeFile>(h)->setVersion(v); }
FN(jint, XChallengeFile_1setComputerList)(SELF(XChallengeFile), jstring a) { return P<XChallengeFile>(h)->setComputerList(S(e, a)); }
FN(jint, XChallengeFile_1setEncryptedData)(SELF(XChallengeFile), jstring a) { return P<XChallengeFile>(h)->setEncryptedData(S(e, a)); }
FN(jint, XChallengeFile_1Store)(SELF(XChallengeFile), jstring a, jstring b) { return P<XChallengeFile>(h)->Store(S(e, a), S(e, b)); }
FN(jint, XChallengeFile_1Count)(SELF(XChallengeFile)) { return P<XChallengeFile>(h)->Count(); }
FN(jlong, XChallengeFile_1GetChallenge)(SELF(XChallengeFile), jstring a, jstring b) { return H(P<XChallengeFile>(h)->GetChallenge(S(e, a), S(e, b))); }
FN(jlong, XChallengeFile_1GetComputerAtIndex)(SELF(XChallengeFile), jint i) { return H(P<XChallengeFile>(h)->GetComputerAtIndex(i)); }
UPCAST(XChallengeFile, XChallengeFile_1SWIGUpcast)
FN(jlong, new_1XChallengeFile)(JNIEnv *, jclass) { return H(new XChallengeFile()); }
DELETE(XChallengeFile, delete_1XChallengeFile)

FN(jlong, new_1XExtraDataFile)(JNIEnv *, jclass) { return H(new XExtraDataFile()); }
FN(jstring, XExtraDataFile_1Get)(SELF(XExtraDataFile), jstring a) { return J(e, P<XExtraDataFile>(h)->Get(S(e, a))); }
FN(jint, XExtraDataFile_1Set)(SELF(XExtraDataFile), jstring a, jstring b) { return P<XExtraDataFile>(h)->Set(S(e, a), S(e, b)); }
FN(jint, XExtraDataFile_1Store)(SELF(XExtraDataFile), jstring a) { return P<XExtraDataFile>(h)->Store(S(e, a)); }
FN(jboolean, XExtraDataFile_1GetShowLogin)(SELF(XExtraDataFile)) { return P<XExtraDataFile>(h)->GetShowLogin(); }
FN(jboolean, XExtraDataFile_1GetForcePin)(SELF(XExtraDataFile)) { return P<XExtraDataFile>(h)->GetForcePin(); }
FN(jstring, XExtraDataFile_1GetPinPolicy)(SELF(XExtraDataFile)) { return J(e, P<XExtraDataFile>(h)->GetPinPolicy()); }
FN(jboolean, XExtraDataFile_1GetPinNum)(SELF(XExtraDataFile)) { return P<XExtraDataFile>(h)->GetPinNum(); }
FN(jint, XExtraDataFile_1GetOTPSize)(SELF(XExtraDataFile)) { return P<XExtraDataFile>(h)->GetOTPSize(); }
UPCAST(XExtraDataFile, XExtraDataFile_1SWIGUpcast)
DELETE(XExtraDataFile, delete_1XExtraDataFile)

FN(jstring, XFile_1Read_1_1SWIG_10)(SELF(XFile)) { return J(e, P<XFile>(h)->Read()); }
FN(jstring, XFile_1Read_1_1SWIG_11)(SELF(XFile), jstring k) { return J(e, P<XFile>(h)->Read(S(e, k))); }
FN(jstring, XFile_1ReadCharBuffer)(SELF(XFile)) { return J(e, P<XFile>(h)->ReadRaw()); }
FN(jint, XFile_1Store_1_1SWIG_10)(SELF(XFile), jstring a) { return P<XFile>(h)->Store(S(e, a)); }
FN(jint, XFile_1Store_1_1SWIG_11)(SELF(XFile), jstring a, jstring k) { return P<XFile>(h)->Store(S(e, a), S(e, k)); }
FN(jint, XFile_1Append_1_1SWIG_10)(SELF(XFile), jstring a) { return P<XFile>(h)->Append(S(e, a)); }
FN(jint, XFile_1Append_1_1SWIG_11)(SELF(XFile), jstring a, jstring k) { return P<XFile>(h)->Append(S(e, a), S(e, k)); }
FN(jint, XFile_1Check)(SELF(XFile)) { return P<XFile>(h)->Check(); }
FN(jint, XFile_1Remove)(SELF(XFile)) { return P<XFile>(h)->Remove(); }
FN(jint, XFile_1RemoveFolder)(JNIEnv *e, jclass, jstring a) { return XFile::RemoveTree(gApplicationPath + "/" + S(e, a)); }
FN(void, XFile_1ApplicationPath_1set)(JNIEnv *e, jclass, jstring a) { gApplicationPath = S(e, a); }
FN(jstring, XFile_1ApplicationPath_1get)(JNIEnv *e, jclass) { return J(e, gApplicationPath); }
FN(jlong, new_1XFile_1_1SWIG_10)(JNIEnv *e, jclass, jstring a) { return H(new XFile(S(e, a))); }
FN(jlong, new_1XFile_1_1SWIG_11)(JNIEnv *e, jclass, jstring a, jstring k) { return H(new XFile(S(e, a), S(e, k))); }
DELETE(XFile, delete_1XFile)

FN(jstring, XSecret_1GetSecret)(SELF(XSecret)) { return J(e, P<XSecret>(h)->GetSecret()); }
FN(jstring, XSecret_1Decrypt)(SELF(XSecret), jstring a) { return J(e, P<XSecret>(h)->Decrypt(S(e, a))); }
FN(jstring, XSecret_1Encrypt)(SELF(XSecret), jstring a) { return J(e, P<XSecret>(h)->Encrypt(S(e, a))); }
FN(jstring, XSecret_1GetEncryptedSecret)(SELF(XSecret), jstring a) { return J(e, P<XSecret>(h)->GetEncryptedSecret(S(e, a))); }
FN(jlong, new_1XSecret_1_1SWIG_10)(JNIEnv *, jclass) { return H(new XSecret()); }
FN(jlong, new_1XSecret_1_1SWIG_11)(JNIEnv *e, jclass, jstring a) { return H(new XSecret(S(e, a))); }
FN(jlong, new_1XSecret_1_1SWIG_12)(JNIEnv *e, jclass, jstring a, jstring k) { return H(new XSecret(S(e, a), S(e, k))); }
DELETE(XSecret, delete_1XSecret)

FN(jboolean, XPin_1IsForced)(JNIEnv *, jclass) { return XPin::IsForced(); }
FN(jboolean, XPin_1IsNumeric)(JNIEnv *, jclass) { return XPin::IsNumeric(); }
FN(jboolean, XPin_1CheckPinPolicy_1_1SWIG_10)(JNIEnv *e, jclass, jstring a, jstring p) { return XPin::CheckPinPolicy(S(e, a), S(e, p)); }
FN(jboolean, XPin_1CheckPinPolicy_1_1SWIG_11)(JNIEnv *e, jclass, jstring a) { return XPin::CheckPinPolicy(S(e, a)); }
FN(jstring, XPin_1GetPin)(SELF(XPin)) { return J(e, P<XPin>(h)->GetPin()); }
FN(jboolean, XPin_1IsEqualToPin)(SELF(XPin), jstring a) { return P<XPin>(h)->IsEqualToPin(S(e, a)); }
FN(jlong, new_1XPin_1_1SWIG_10)(JNIEnv *, jclass) { return H(new XPin()); }
FN(jlong, new_1XPin_1_1SWIG_11)(JNIEnv *e, jclass, jstring a) { return H(new XPin(S(e, a))); }
DELETE(XPin, delete_1XPin)

FN(jint, Loggedout_1get)(JNIEnv *, jclass) { return Loggedout; }
FN(jint, Unlocked_1get)(JNIEnv *, jclass) { return Unlocked; }
FN(jint, Locked_1get)(JNIEnv *, jclass) { return Locked; }
FN(jint, Unknown_1get)(JNIEnv *, jclass) { return Unknown; }
FN(jint, Refresh_1get)(JNIEnv *, jclass) { return Refresh; }
