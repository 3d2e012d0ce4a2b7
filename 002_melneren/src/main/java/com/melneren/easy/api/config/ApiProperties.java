/*
 * Holds the API settings bound from properties under the easy.api prefix. Fields left unset in
 * configuration keep defaults taken from the Maven model when the instance is built, so name,
 * version, coordinates, scm URL and developers come from the project model. The disable flag and
 * base path have fixed defaults instead. Every setter returns the same instance, so settings can
 * be chained.
 */
package com.melneren.easy.api.config;

import com.melneren.easy.core.maven.MavenUtils;

import java.util.List;

import org.apache.maven.model.Developer;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * API配置参数（前缀 easy.api），默认值取自Maven模型
 */
@ConfigurationProperties("easy.api")
public class ApiProperties
{

    private boolean disable = false;

    /**
     * The base path defaults to the root path "/" unless configured.
     */
    private String basePath = "/";

    /**
     * Field initializers run at construction, before Spring binds properties through the setters,
     * so any configured value replaces these model defaults.
     */
    private String name = MavenUtils.getModel().getName();

    private String version = MavenUtils.getModel().getVersion();

    private String groupId = MavenUtils.getModel().getGroupId();

    private String artifactId = MavenUtils.getModel().getArtifactId();

    /**
     * The URL comes from the model's scm section. When the model has no scm section the URL stays
     * null instead of throwing a NullPointerException.
     */
    private String url = MavenUtils.getModel().getScm() == null ? null : MavenUtils.getModel().getScm().getUrl();

    /**
     * This holds the list reference the model returns, and getDevelopers hands back this same
     * field.
     */
    private List<Developer> developers = MavenUtils.getModel().getDevelopers();

    public String getName()
    {
        return name;
    }

    /**
     * Returning this allows chaining, e.g. new ApiProperties().setName("demo").setVersion("1.0")
     * sets both fields on one object.
     */
    public ApiProperties setName(String name)
    {
        this.name = name;
        return this;
    }

    public String getVersion()
    {
        return version;
    }

    public ApiProperties setVersion(String version)
    {
        this.version = version;
        return this;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public ApiProperties setGroupId(String groupId)
    {
        this.groupId = groupId;
        return this;
    }

    public String getArtifactId()
    {
        return artifactId;
    }

    public ApiProperties setArtifactId(String artifactId)
    {
        this.artifactId = artifactId;
        return this;
    }

    public boolean isDisable()
    {
        return disable;
    }

    public ApiProperties setDisable(boolean disable)
    {
        this.disable = disable;
        return this;
    }

    public String getUrl()
    {
        return url;
    }

    public ApiProperties setUrl(String url)
    {
        this.url = url;
        return this;
    }

    public List<Developer> getDevelopers()
    {
        return developers;
    }

    public ApiProperties setDevelopers(List<Developer> developers)
    {
        this.developers = developers;
        return this;
    }

    public String getBasePath()
    {
        return basePath;
    }

    public ApiProperties setBasePath(String basePath)
    {
        this.basePath = basePath;
        return this;
    }
}
