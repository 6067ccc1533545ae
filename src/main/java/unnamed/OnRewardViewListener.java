package unnamed;

/**
 * What a reward result screen tells its host: closed, jump to the recommended module, or open the
 * module's protocol; the host also says whether the reward is on.
 */
public interface OnRewardViewListener {
    void onClose();

    void onJump();

    void onJumpProtocol(String protocol);

    boolean isRewardEnabled();
}
